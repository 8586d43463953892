package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "adSessionConfig".
 */
public class AdSessionType extends JsonObjectConfigItem {
    public AdSessionType() {
        super("adSessionConfig");
    }
}
