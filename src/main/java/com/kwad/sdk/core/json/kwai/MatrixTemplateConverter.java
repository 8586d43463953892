/*
 * Converts an AdMatrixInfo.MatrixTemplate to and from a JSONObject, covering three strings and one
 * long. parseJson and toJson cast the JsonModel and hand it to private static helpers. The reader
 * overwrites every field, falling back to an empty string or 0 for a missing key. The writer adds
 * only the fields that are non-empty or non-zero. Key strings are rebuilt by decode on every call,
 * from indices 0 to 56 of ENCODED for reading and 56 to 112 for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTemplateConverter implements JsonConverter {
    /**
     * A null object leaves the template unchanged. This differs from an empty object, which resets
     * all four fields to their defaults.
     */
    private static void fillFromJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        matrixTemplate.templateUrl = jSONObject.optString(decode(0, 11, 7342));
        if (matrixTemplate.templateUrl == JSONObject.NULL) {
            matrixTemplate.templateUrl = "";
        }
        matrixTemplate.templateVersion = jSONObject.optString(decode(11, 26, 8478));
        if (matrixTemplate.templateVersion == JSONObject.NULL) {
            matrixTemplate.templateVersion = "";
        }
        // The version code is a long, read with optLong, so values beyond the int range are kept.
        // A missing or non-numeric value gives 0.
        matrixTemplate.templateVersionCode = jSONObject.optLong(decode(26, 45, 631));
        matrixTemplate.templateMd5 = jSONObject.optString(decode(45, 56, 4848));
        if (matrixTemplate.templateMd5 == JSONObject.NULL) {
            matrixTemplate.templateMd5 = "";
        }
    }

    /**
     * When given an object, the writer adds keys to the caller's object instead of copying it.
     * When given null, it returns a new object.
     */
    private static JSONObject toJson(AdMatrixInfo.MatrixTemplate matrixTemplate, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (matrixTemplate.templateUrl != null && !matrixTemplate.templateUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(56, 67, 2856), matrixTemplate.templateUrl);
        }
        if (matrixTemplate.templateVersion != null && !matrixTemplate.templateVersion.equals("")) {
            JsonUtils.putValue(jSONObject, decode(67, 82, 176), matrixTemplate.templateVersion);
        }
        // A version code of 0 is not written, so it reads back as 0 through the missing-key
        // default.
        if (matrixTemplate.templateVersionCode != 0) {
            JsonUtils.putValue(jSONObject, decode(82, 101, 6138), matrixTemplate.templateVersionCode);
        }
        if (matrixTemplate.templateMd5 != null && !matrixTemplate.templateMd5.equals("")) {
            JsonUtils.putValue(jSONObject, decode(101, 112, 2030), matrixTemplate.templateMd5);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdMatrixInfo.MatrixTemplate) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not a MatrixTemplate.
        return toJson((AdMatrixInfo.MatrixTemplate) jsonModel, jSONObject);
    }

    /**
     * Read keys occupy indices 0 to 56 and write keys 56 to 112. Each key is paired with the XOR
     * value given at its call site.
     */
    private static short[] ENCODED = {7386, 7371, 7363, 7390, 7362, 7375, 7386, 7371, 7419, 7388, 7362, 8554, 8571, 8563, 8558, 8562, 8575, 8554, 8571, 8520, 8571, 8556, 8557, 8567, 8561, 8560, 515, 530, 538, 519, 539, 534, 515, 530, 545, 530, 517, 516, 542, 536, 537, 564, 536, 531, 530, 4740, 4757, 4765, 4736, 4764, 4753, 4740, 4757, 4797, 4756, 4805, 2908, 2893, 2885, 2904, 2884, 2889, 2908, 2893, 2941, 2906, 2884, 196, 213, 221, 192, 220, 209, 196, 213, 230, 213, 194, 195, 217, 223, 222, 6030, 6047, 6039, 6026, 6038, 6043, 6030, 6047, 6060, 6047, 6024, 6025, 6035, 6037, 6036, 6073, 6037, 6046, 6047, 1946, 1931, 1923, 1950, 1922, 1935, 1946, 1931, 1955, 1930, 2011};

    // XOR-decodes the slice [offset, size) of ENCODED with xorBase
    private static String decode(int offset, int size, int xorBase) {
        // For example, decode(26, 45, 631) makes a 19-character string. Each char is ENCODED[26 +
        // i] XOR 631, cast back from int to char.
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ xorBase);
        }
        return new String(result);
    }
}
