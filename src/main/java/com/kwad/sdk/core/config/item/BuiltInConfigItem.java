package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "builtInConfig".
 */
public class BuiltInConfigItem extends JsonObjectConfigItem {
    public BuiltInConfigItem() {
        super("builtInConfig");
    }
}
