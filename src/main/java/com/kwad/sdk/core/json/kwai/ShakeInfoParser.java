/*
 * Converts AdMatrixInfo.ShakeInfo between its Java fields and a JSONObject; the fields are two
 * strings, two ints and one boolean. parseJson and toJson only cast the model and hand it to
 * readFields or writeFields, which decode their key names from the table on each call. Writing
 * skips every field that holds its default (empty or null string, 0, false). Reading fills missing
 * keys with those same defaults, so a model holding only defaults round-trips as an empty object.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ShakeInfoParser implements JsonConverter {

    /**
     * Holds ten key slices, each decoded with its own mask: five read keys at entries 0–52 and
     * five write keys at 52–104.
     */
    private static short[] table = {2337, 2364, 2337, 2361, 2352, 9003, 9005, 9018, 9004, 9009, 9004, 9012, 9021, 5319, 5317, 5317, 5315, 5322, 5315, 5332, 5319, 5330, 5327, 5321, 5320, 6338, 6349, 6344, 6338, 6346, 6373, 6344, 6354, 6336, 6339, 6349, 6340, 6341, 1466, 1462, 1460, 1449, 1462, 1463, 1468, 1463, 1453, 1424, 1463, 1469, 1468, 1441, 1115, 1094, 1115, 1091, 1098, 1557, 1555, 1540, 1554, 1551, 1554, 1546, 1539, 9636, 9638, 9638, 9632, 9641, 9632, 9655, 9636, 9649, 9644, 9642, 9643, 2232, 2231, 2226, 2232, 2224, 2207, 2226, 2216, 2234, 2233, 2231, 2238, 2239, 2188, 2176, 2178, 2207, 2176, 2177, 2186, 2177, 2203, 2214, 2177, 2187, 2186, 2199};

    /**
     * Returns i2 - i chars, each equal to table[i + k] XOR i3; a slice that runs past the end of
     * the table throws ArrayIndexOutOfBoundsException.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * With a null object nothing is assigned, so the fields keep whatever they held.
     */
    private static void readFields(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        shakeInfo.title = jSONObject.optString(decode(0, 5, 2389));
        if (shakeInfo.title == JSONObject.NULL) {
            shakeInfo.title = "";
        }
        shakeInfo.subtitle = jSONObject.optString(decode(5, 13, 9048));
        if (shakeInfo.subtitle == JSONObject.NULL) {
            shakeInfo.subtitle = "";
        }
        // optInt gives 0 for a missing key or for a value it can't turn into a number; a numeric
        // string such as "3" is coerced to 3.
        shakeInfo.acceleration = jSONObject.optInt(decode(13, 25, 5286));
        // optBoolean accepts true or the string "true" in any case; anything else, including a
        // missing key, gives false.
        shakeInfo.clickDisabled = jSONObject.optBoolean(decode(25, 38, 6305));
        shakeInfo.componentIndex = jSONObject.optInt(decode(38, 52, 1497));
    }

    private static JSONObject writeFields(AdMatrixInfo.ShakeInfo shakeInfo, JSONObject jSONObject) {
        // When the caller passes an object, the fields are added to it and that same object is
        // returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (shakeInfo.title != null && !shakeInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, decode(52, 57, 1071), shakeInfo.title);
        }
        if (shakeInfo.subtitle != null && !shakeInfo.subtitle.equals("")) {
            JsonUtils.putValue(jSONObject, decode(57, 65, 1638), shakeInfo.subtitle);
        }
        if (shakeInfo.acceleration != 0) {
            JsonUtils.putValue(jSONObject, decode(65, 77, 9669), shakeInfo.acceleration);
        }
        // Only true is written; false is left out because reading treats a missing key as false.
        if (shakeInfo.clickDisabled) {
            JsonUtils.putValue(jSONObject, decode(77, 90, 2267), shakeInfo.clickDisabled);
        }
        if (shakeInfo.componentIndex != 0) {
            JsonUtils.putValue(jSONObject, decode(90, 104, 2287), shakeInfo.componentIndex);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not a ShakeInfo.
        readFields((AdMatrixInfo.ShakeInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.ShakeInfo) jsonModel, jSONObject);
    }
}
