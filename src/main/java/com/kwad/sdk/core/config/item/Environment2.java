package com.kwad.sdk.core.config.item;

/**
 * A config item holding a JSON object.
 */
public class Environment2 extends JsonObjectConfigItem {
    public Environment2(String key) {
        super(key);
    }
}
