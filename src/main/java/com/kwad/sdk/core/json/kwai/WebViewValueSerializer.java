/*
 * Maps a model holding a single int value onto a JSONObject and back. parseJson and toJson cast
 * the generic model and delegate to readFields and writeFields, which decode their key from
 * encodedChars on each call. A zero value is never written, and a missing key reads as zero.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewValueSerializer implements JsonConverter {
    /**
     * Two masked 17-character keys, one for reading (slice 0 to 17) and one for writing (slice 17
     * to 34).
     */
    private static short[] encodedChars = new short[]{9961, 9958, 9957, 9977, 9967, 9934, 9967, 9958, 9963, 9971, 9945, 9967, 9961, 9957, 9956, 9966, 9977, 3313, 3326, 3325, 3297, 3319, 3286, 3319, 3326, 3315, 3307, 3265, 3319, 3313, 3325, 3324, 3318, 3297};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // The cast keeps the low 16 bits of each XOR result.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(com.kwad.components.core.webview.handler.model.WebViewValueInfo webViewValueInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key and truncates a double, so 2.5 becomes
        // 2.
        webViewValueInfo.value = json.optInt(decode(0, 17, 9866));
    }

    private static JSONObject writeFields(com.kwad.components.core.webview.handler.model.WebViewValueInfo webViewValueInfo, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            // A null target gets a new object; otherwise the key is added to the caller's object,
            // which is returned.
            result = new JSONObject();
        }

        if (webViewValueInfo.value != 0) {
            JsonUtils.putValue(result, decode(17, 34, 3218), webViewValueInfo.value);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of another type throws ClassCastException at this cast.
        readFields((com.kwad.components.core.webview.handler.model.WebViewValueInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((com.kwad.components.core.webview.handler.model.WebViewValueInfo) jsonModel, json);
    }
}
