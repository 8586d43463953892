/*
 * Converts an AdMatrixInfo.MatrixTag, holding an int, a string and a boolean, to and from a
 * JSONObject. The interface methods cast the model and delegate to two private static helpers. The
 * writer omits 0, empty strings and false, which are exactly the values the reader gives for
 * absent keys. Keys come from decode over ENCODED: indices 0 to 17 for reading and 17 to 34 for
 * writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class MatrixTagConverter implements JsonConverter {
    /**
     * A null object returns at once. Otherwise all three fields are overwritten, with 0, an empty
     * string or false when a key is missing.
     */
    private static void fillFromJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        matrixTag.styleId = jSONObject.optInt(decode(0, 7, 2193));
        matrixTag.type = jSONObject.optString(decode(7, 11, 6384));
        if (matrixTag.type == JSONObject.NULL) {
            matrixTag.type = "";
        }
        matrixTag.isHide = jSONObject.optBoolean(decode(11, 17, 7630));
    }

    private static JSONObject toJson(AdMatrixInfo.MatrixTag matrixTag, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (matrixTag.styleId != 0) {
            JsonUtils.putValue(jSONObject, decode(17, 24, 5348), matrixTag.styleId);
        }
        if (matrixTag.type != null && !matrixTag.type.equals("")) {
            JsonUtils.putValue(jSONObject, decode(24, 28, 8040), matrixTag.type);
        }
        // Only true is written. An absent key and false both parse to false, so nothing is lost by
        // leaving false out.
        if (matrixTag.isHide) {
            JsonUtils.putValue(jSONObject, decode(28, 34, 1130), matrixTag.isHide);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdMatrixInfo.MatrixTag) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not a MatrixTag.
        return toJson((AdMatrixInfo.MatrixTag) jsonModel, jSONObject);
    }

    private static short[] ENCODED = {2274, 2277, 2280, 2301, 2292, 2264, 2293, 6276, 6281, 6272, 6293, 7591, 7613, 7558, 7591, 7594, 7595, 5271, 5264, 5277, 5256, 5249, 5293, 5248, 7964, 7953, 7960, 7949, 1027, 1049, 1058, 1027, 1038, 1039};

    // XOR-decodes the slice [offset, size) of ENCODED with xorBase
    private static String decode(int offset, int size, int xorBase) {
        // For example, decode(7, 11, 6384) builds a 4-character key from ENCODED[7] to
        // ENCODED[10].
        char[] result = new char[size - offset];
        for (int i = 0; i < size - offset; i++) {
            result[i] = (char) (ENCODED[offset + i] ^ xorBase);
        }
        return new String(result);
    }
}
