package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "tipsConfig".
 */
public class TipsConfigItem extends JsonObjectConfigItem {
    public TipsConfigItem() {
        super("tipsConfig");
    }
}
