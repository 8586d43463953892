/*
 * Maps the title string of AdMatrixInfo.StyleInfo to and from JSON. fillInfo reads the title with
 * optString, which yields an empty string when the key is absent. buildJson writes the title only
 * when it is neither null nor empty. Both keys are rebuilt by decode from the ten-entry encoded
 * table, five entries per key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StyleInfoParser implements JsonConverter {
    private static void fillInfo(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        String optString = jSONObject.optString(decode(0, 5, 9381));
        styleInfo.title = optString;
        if (optString == JSONObject.NULL) {
            styleInfo.title = "";
        }
    }

    /**
     * A non-null object passed in is filled and returned as is, keeping any keys it already held.
     */
    private static JSONObject buildJson(AdMatrixInfo.StyleInfo styleInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = styleInfo.title;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, decode(5, 10, 4090), styleInfo.title);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((AdMatrixInfo.StyleInfo) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((AdMatrixInfo.StyleInfo) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // Both calls use five-entry slices, each with its own XOR key: decode(0, 5, 9381) for
        // reading and decode(5, 10, 4090) for writing.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {9425, 9420, 9425, 9417, 9408, 3982, 3987, 3982, 3990, 3999};
}
