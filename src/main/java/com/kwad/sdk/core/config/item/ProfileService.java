package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "hookCheckConfig".
 */
public class ProfileService extends JsonObjectConfigItem {
    public ProfileService() {
        super("hookCheckConfig");
    }
}
