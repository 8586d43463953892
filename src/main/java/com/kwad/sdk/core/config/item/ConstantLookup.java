package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * An int config item.
 */
public class ConstantLookup extends ConfigItem<Integer> {
    public ConstantLookup(String key, int defaultValue) {
        super(key, defaultValue);
    }

    public int getIntValue() {
        return getValue();
    }

    @Override
    protected Integer read(JSONObject json, String key) {
        return json.optInt(key, getDefault());
    }

    @Override
    protected Integer parse(String text) {
        return Integer.valueOf(text);
    }
}
