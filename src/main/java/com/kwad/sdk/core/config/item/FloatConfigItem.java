package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A float config item (key, default).
 */
public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }

    public float getFloatValue() {
        return getValue();
    }

    @Override
    protected Float read(JSONObject json, String key) {
        return (float) json.optDouble(key, getDefault());
    }

    @Override
    protected Float parse(String text) {
        return Float.valueOf(text);
    }
}
