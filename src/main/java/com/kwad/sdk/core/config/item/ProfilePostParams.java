package com.kwad.sdk.core.config.item;

/**
 * A string config item.
 */
public class ProfilePostParams extends ChatCallbackA {
    public ProfilePostParams(String key, String defaultValue) {
        super(key, defaultValue);
    }
}
