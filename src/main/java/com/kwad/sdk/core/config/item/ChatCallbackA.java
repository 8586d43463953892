package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A string config item.
 */
public class ChatCallbackA extends ConfigItem<String> {
    public ChatCallbackA(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected String read(JSONObject json, String key) {
        return json.optString(key, getDefault());
    }

    @Override
    protected String parse(String text) {
        return text;
    }
}
