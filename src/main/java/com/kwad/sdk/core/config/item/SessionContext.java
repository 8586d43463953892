package com.kwad.sdk.core.config.item;

/**
 * A boolean config item (key, default).
 */
public class SessionContext extends BoolConfigItem {
    public SessionContext(String key, boolean defaultValue) {
        super(key, defaultValue);
    }
}
