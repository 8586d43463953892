package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A float config item.
 */
public class CreativeType extends ConfigItem<Float> {
    public CreativeType(String key, float defaultValue) {
        super(key, defaultValue);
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
