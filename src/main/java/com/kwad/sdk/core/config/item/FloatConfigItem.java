package com.kwad.sdk.core.config.item;

/**
 * The same config item kind as CreativeType, under the name other SDK parts use.
 */
public class FloatConfigItem extends CreativeType {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }
}
