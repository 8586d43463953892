package com.kwad.sdk.core.config.item;

/**
 * A string config item (key, default).
 */
public class StringConfigItem extends ChatCallbackA {
    public StringConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
