package com.kwad.sdk.core.config.item;

/**
 * An int config item (key, default).
 */
public class IntItem extends ConstantLookup {
    public IntItem(String key, Integer defaultValue) {
        super(key, defaultValue == null ? 0 : defaultValue);
    }
}
