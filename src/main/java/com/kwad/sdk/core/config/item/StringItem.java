package com.kwad.sdk.core.config.item;

/**
 * A boolean config item (key, default).
 */
public class StringItem extends BoolConfigItem {
    public StringItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
