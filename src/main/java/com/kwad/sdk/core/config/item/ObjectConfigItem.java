package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A config item holding a JSON value as it came (object, array or text).
 */
public class ObjectConfigItem extends ConfigItem<Object> {
    private final boolean asText;

    public ObjectConfigItem(String key, Object defaultValue) {
        super(key, defaultValue);
        this.asText = false;
    }

    public ObjectConfigItem(String key, String defaultValue, boolean asText) {
        super(key, defaultValue);
        this.asText = asText;
    }

    @Override
    protected Object read(JSONObject json, String key) {
        Object value = json.opt(key);
        return asText && value != null ? value.toString() : value;
    }

    @Override
    protected Object parse(String text) {
        return text;
    }
}
