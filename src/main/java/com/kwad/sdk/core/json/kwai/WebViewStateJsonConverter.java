/*
 * Converts a WebViewState's single integer state to and from a JSONObject. Reading goes through
 * JsonFieldReader.readInt, and writing always emits the state with no zero check. Both keys come
 * from decode over encodedStrings.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.WebViewState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class WebViewStateJsonConverter implements JsonConverter {
    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        while (true) {
            int length = end - start;
            if (index < length) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
                index++;
            } else {
                return new String(chars);
            }
        }
    }

    /**
     * A null object leaves state unchanged; otherwise state is replaced by whatever readInt
     * returns.
     */
    private static void fillFromJson(WebViewState webViewState, JSONObject json) {
        if (json == null) {
            return;
        }
        webViewState.state = JsonFieldReader.readInt(decode(0, 1, 9879), json, decode(1, 15, 9194));
    }

    private static JSONObject toJson(WebViewState webViewState, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The state is written unconditionally, so a state of 0 still appears in the output.
        JsonUtils.putValue(json, decode(15, 29, 7282), webViewState.state);
        return json;
    }

    /**
     * Slice 0-1 is the one-character argument to readInt, 1-15 the read key, and 15-29 the write
     * key.
     */
    private static short[] encodedStrings = {9895, 9116, 9091, 9102, 9103, 9093, 9129, 9094, 9093, 9113, 9103, 9150, 9091, 9095, 9103, 7172, 7195, 7190, 7191, 7197, 7217, 7198, 7197, 7169, 7191, 7206, 7195, 7199, 7191};

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException for any model that is not a WebViewState.
        fillFromJson((WebViewState) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((WebViewState) jsonModel, json);
    }
}
