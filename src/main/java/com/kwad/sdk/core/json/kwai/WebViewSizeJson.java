/*
 * Converts a WebViewSize to and from JSON, carrying only its height as an int under a key built by
 * decodeString. parseJson and toJson cast the model and call the static helpers.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.WebViewSize;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewSizeJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {7182, 7171, 7183, 7169, 7182, 7186, 9004, 8993, 9005, 8995, 9004, 9008};

    /**
     * Builds end - start chars, each encodedChars[start + i] XOR key; both ranges used here are
     * six chars long.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(WebViewSize instance, JSONObject json) {
        if (json == null) {
            return;
        }

        // optInt returns 0 when the height key is missing or not numeric, while a null object
        // returns early and leaves height unchanged.
        instance.height = json.optInt(decodeString(0, 6, 7270));
    }

    private static JSONObject toJsonObject(WebViewSize instance, JSONObject json) {
        JSONObject jsonObject = json;
        if (json == null) {
            jsonObject = new JSONObject();
        }
        // A zero height is left out of the output, and the caller's object is reused when
        // supplied.
        if (instance.height != 0) {
            JsonUtils.putValue(jsonObject, decodeString(6, 12, 9028), instance.height);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((WebViewSize) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((WebViewSize) jsonModel, json);
    }
}
