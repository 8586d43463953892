package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A boolean config item.
 */
public class BoolConfigItem extends ConfigItem<Boolean> {
    public BoolConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    public boolean isEnabled() {
        return getValue();
    }

    @Override
    protected Boolean read(JSONObject json, String key) {
        return json.optBoolean(key, getDefault());
    }

    @Override
    protected Boolean parse(String text) {
        return Boolean.valueOf(text);
    }
}
