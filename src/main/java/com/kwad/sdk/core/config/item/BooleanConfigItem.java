package com.kwad.sdk.core.config.item;

/**
 * A boolean config item (key, default).
 */
public class BooleanConfigItem extends BoolConfigItem {
    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
