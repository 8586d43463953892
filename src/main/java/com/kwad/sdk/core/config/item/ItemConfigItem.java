package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "itemConfig".
 */
public class ItemConfigItem extends JsonObjectConfigItem {
    public ItemConfigItem() {
        super("itemConfig");
    }
}
