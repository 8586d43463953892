/*
 * Converts the url and packageName fields of WebViewActions.WebViewAppInfo to and from a
 * JSONObject, following the same pattern as the other converters. Reading uses table slices [0, 3)
 * and [3, 14); writing uses [14, 17) and [17, 28). Empty strings are skipped on output.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.action.WebViewActions;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class WebViewItemJsonParser implements JsonConverter {
    /**
     * Holds the table for this class only: parseJson decodes from the first 14 entries and toJson
     * from the last 14.
     */
    private static short[] ENCRYPTED_DATA = {7877, 7874, 7900, 7215, 7230, 7228, 7220, 7230, 7224, 7226, 7185, 7230, 7218, 7226,
            3077, 3074, 3100, 3009, 3024, 3026, 3034, 3024, 3030, 3028, 3071, 3024, 3036, 3028};

    public WebViewItemJsonParser() {
    }

    // Decodes the characters ENCRYPTED_DATA[start, end) XOR-ed with key.
    private static String decodeString(int start, int end, int key) {
            char[] chars = new char[end - start];

            for(int i = 0; i < end - start; ++i) {
                chars[i] = (char)(ENCRYPTED_DATA[start + i] ^ key);
            }

            return new String(chars);
        }

    /**
     * Requires a non-null info. A null json leaves both fields unchanged; otherwise both are
     * overwritten.
     */
    private static void parseJson(WebViewActions.WebViewAppInfo info, JSONObject json) {
        if (json != null) {
            info.url = json.optString(decodeString(0, 3, 7856));
            if (info.url == JSONObject.NULL) {
                info.url = "";
            }

            info.packageName = json.optString(decodeString(3, 14, 7263));
            if (info.packageName == JSONObject.NULL) {
                info.packageName = "";
            }

        }
    }

    /**
     * Fills the given object, or a new one when json is null. A null or empty url or packageName
     * is left out.
     */
    private static JSONObject toJson(WebViewActions.WebViewAppInfo info, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }

        if (info.url != null && !info.url.equals("")) {
            JsonUtils.putValue(result, decodeString(14, 17, 3184), info.url);
        }

        if (info.packageName != null && !info.packageName.equals("")) {
            JsonUtils.putValue(result, decodeString(17, 28, 2993), info.packageName);
        }

        return result;
    }

    /**
     * The cast throws ClassCastException for any model that is not a WebViewAppInfo. toJson below
     * applies the same rule.
     */
    @Override
    public final void parseJson(JsonModel model, org.json.JSONObject json) {
        parseJson((WebViewActions.WebViewAppInfo) model, json);
    }

    @Override
    public final org.json.JSONObject toJson(JsonModel model, org.json.JSONObject json) {
        return toJson((WebViewActions.WebViewAppInfo) model, json);
    }
}
