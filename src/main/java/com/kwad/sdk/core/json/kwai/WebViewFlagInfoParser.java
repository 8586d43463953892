/*
 * Converts a TkCloseEvent to and from org.json, carrying only its enabled flag under a key built
 * at run time by decode. parseJson and toJson cast the model and delegate to readFrom and writeTo.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.TkCloseEvent;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewFlagInfoParser implements JsonConverter {
    // Encoded JSON keys; decode() XORs a slice of this array with the given key.
    private static short[] ENCODED = {6899, 6891, 6890, 6907, 6906, 1813, 1805, 1804, 1821, 1820};

    /**
     * Returns end - start chars, where char i is ENCODED[start + i] XOR key; decode(0, 5, k) gives
     * 5 chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void readFrom(TkCloseEvent tkCloseEvent, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-boolean value reads as false.
        tkCloseEvent.enabled = json.optBoolean(decode(0, 5, 6814));
    }

    private static JSONObject writeTo(TkCloseEvent tkCloseEvent, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        boolean enabled = tkCloseEvent.enabled;
        // Only true is written, so a false flag produces an empty object that reads back as false.
        if (enabled) {
            JsonUtils.putValue(json, decode(5, 10, 1912), enabled);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFrom((TkCloseEvent) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((TkCloseEvent) model, json);
    }
}
