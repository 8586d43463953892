package com.kwad.sdk.core.config.item;

/**
 * The same config item kind as ChatCallbackA, under the name other SDK parts use.
 */
public class StringConfigItem extends ChatCallbackA {
    public StringConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
