/*
 * Reads and writes the enabled flag and the type number of WebViewParams as JSON. Each public
 * method casts the model and delegates to readFields or writeFields, which decode their keys from
 * the table on each call. The defaults match on both sides: false and 0 are what reading gives for
 * missing keys and what writing leaves out.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.model.WebViewParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewParamsParser implements JsonConverter {

    private static short[] table = {6295, 6289, 6279, 6288, 6308, 6285, 6288, 6273, 6279, 2334, 2323, 2330, 2319, 8122, 8124, 8106, 8125, 8073, 8096, 8125, 8108, 8106, 4235, 4230, 4239, 4250};

    /**
     * Builds i2 - i chars from table[i + k] XOR i3; decode(9, 13, 2410) gives 4 chars.
     */
    private static String decode(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (table[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static void readFields(WebViewParams webViewParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optBoolean also accepts the string "true"; anything else gives false.
        webViewParams.enabled = jSONObject.optBoolean(decode(0, 9, 6370));
        // A missing or non-numeric type gives 0.
        webViewParams.type = jSONObject.optInt(decode(9, 13, 2410));
    }

    private static JSONObject writeFields(WebViewParams webViewParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // When enabled is true and type is 0, the result holds only the enabled key.
        if (webViewParams.enabled) {
            JsonUtils.putValue(jSONObject, decode(13, 22, 8143), webViewParams.enabled);
        }
        if (webViewParams.type != 0) {
            JsonUtils.putValue(jSONObject, decode(22, 26, 4351), webViewParams.type);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((WebViewParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((WebViewParams) jsonModel, jSONObject);
    }
}
