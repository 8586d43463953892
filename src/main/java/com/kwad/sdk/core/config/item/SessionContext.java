package com.kwad.sdk.core.config.item;

/**
 * The same config item kind as BoolConfigItem, under the name other SDK parts use.
 */
public class SessionContext extends BoolConfigItem {
    public SessionContext(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
