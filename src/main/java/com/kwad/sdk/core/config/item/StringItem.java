package com.kwad.sdk.core.config.item;

/**
 * The same config item kind as BoolConfigItem, under the name other SDK parts use.
 */
public class StringItem extends BoolConfigItem {
    public StringItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
