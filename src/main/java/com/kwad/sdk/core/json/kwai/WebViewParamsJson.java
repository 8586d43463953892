/*
 * Converts JsSdkParams to and from JSON through its single int field, value. parseJson and toJson
 * cast the JsonModel and delegate to the private helpers. The helpers decode the field's key from
 * encodedChars on every call. Parsing ignores null input, and toJson writes the field only when it
 * is non-zero, creating a new JSONObject if none is passed.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.JsSdkParams;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewParamsJson implements JsonConverter {
    /**
     * Holds two 12-char slices: [0, 12) is decoded for reading and [12, 24) for writing, each with
     * a different XOR key.
     */
    private static short[] encodedChars = {2956, 2949, 2967, 2983, 2955, 2954, 2962, 2945, 2966, 2960, 2945, 2944, 9327, 9318, 9332, 9284, 9320, 9321, 9329, 9314, 9333, 9331, 9314, 9315};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseWebViewParams(JsSdkParams actionCallbackParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric key, so the field reads as 0 in that case.
        actionCallbackParams.value = json.optInt(decode(0, 12, 3044));
    }

    private static JSONObject toJsonWebViewParams(JsSdkParams actionCallbackParams, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int value = actionCallbackParams.value;
        // Zero is omitted because reading a missing key already gives 0, so the value still
        // round-trips.
        if (value != 0) {
            JsonUtils.putValue(json, decode(12, 24, 9223), value);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The unchecked cast throws ClassCastException for any model other than JsSdkParams.
        parseWebViewParams((JsSdkParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonWebViewParams((JsSdkParams) jsonModel, json);
    }

}
