/*
 * Maps a WebViewPageConfig's state, url and nested element rectangle to and from JSON. writeToJson
 * adds state only when it is non-zero and url only when it is non-empty, and always hands
 * elementRect to JsonUtils.putJsonModel. readFromJson fills state and url with optInt and
 * optString and builds a fresh ElementRectInfo from the nested object. Keys come from decode over
 * encodedChars on each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.bridge.model.ElementRectInfo;
import com.kwad.sdk.core.webview.page.model.WebViewPageConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewStateJsonParser implements JsonConverter {
    private static short[] encodedChars = {3115, 3111, 3110, 3134, 3117, 3130, 3132, 3100, 3121, 3128, 3117, 10002, 9987, 10011, 9998, 9997, 9987, 9990, 251, 244, 241, 251, 243, 209, 246, 254, 247, 4558, 4546, 4547, 4571, 4552, 4575, 4569, 4601, 4564, 4573, 4552, 5008, 4993, 5017, 5004, 5007, 4993, 4996, 3341, 3330, 3335, 3341, 3333, 3367, 3328, 3336, 3329};

    /**
     * XORs encodedChars entries start through end - 1 with key; decode(45, 54, 3438) gives a
     * 9-char key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(WebViewPageConfig webViewPageConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (webViewPageConfig.state != 0) {
            JsonUtils.putValue(json, decode(27, 38, 4525), webViewPageConfig.state);
        }
        // A null url and an empty url are both left out, and optString returns an empty string for
        // an absent key, so either one reads back as an empty string.
        if (webViewPageConfig.url != null && !webViewPageConfig.url.equals("")) {
            JsonUtils.putValue(json, decode(38, 45, 5088), webViewPageConfig.url);
        }
        JsonUtils.putJsonModel(json, decode(45, 54, 3438), webViewPageConfig.elementRect);
        return json;
    }

    private static void readFromJson(WebViewPageConfig webViewPageConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewPageConfig.state = json.optInt(decode(0, 11, 3144));
        webViewPageConfig.url = json.optString(decode(11, 18, 10082));
        if (webViewPageConfig.url == JSONObject.NULL) {
            webViewPageConfig.url = "";
        }
        // A new ElementRectInfo replaces any existing one on every read, and it is parsed from
        // optJSONObject, which gives null when the key is missing or does not hold an object.
        webViewPageConfig.elementRect = new ElementRectInfo();
        webViewPageConfig.elementRect.parseJson(json.optJSONObject(decode(18, 27, 152)));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((WebViewPageConfig) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((WebViewPageConfig) jsonModel, json);
    }
}
