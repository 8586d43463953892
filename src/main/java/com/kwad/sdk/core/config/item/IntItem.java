package com.kwad.sdk.core.config.item;

/**
 * The same config item kind as ConstantLookup, under the name other SDK parts use.
 */
public class IntItem extends ConstantLookup {
    public IntItem(String key, int defaultValue) {
        super(key, defaultValue);
    }
}
