package com.kwad.sdk.utils;

import org.json.JSONObject;

/**
 * Reads an int whose default, when the key is missing, is given as text.
 */
public final class JsonFieldReader {

    private JsonFieldReader() {
    }

    public static int readInt(String defaultText, JSONObject json, String key) {
        return json.optInt(key, Integer.parseInt(defaultText));
    }
}
