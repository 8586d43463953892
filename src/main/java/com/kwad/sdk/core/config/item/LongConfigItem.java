package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A long config item (default 0).
 */
public class LongConfigItem extends ConfigItem<Long> {
    public LongConfigItem(String key, long defaultValue) {
        super(key, defaultValue);
    }

    public LongConfigItem(String key) {
        this(key, 0L);
    }

    @Override
    protected Long read(JSONObject json, String key) {
        return json.optLong(key, getDefault());
    }

    @Override
    protected Long parse(String text) {
        return Long.valueOf(text);
    }
}
