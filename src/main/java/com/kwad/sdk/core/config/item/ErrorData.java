package com.kwad.sdk.core.config.item;

/**
 * A JSON-object config item under the key "errorConfig".
 */
public class ErrorData extends JsonObjectConfigItem {
    public ErrorData() {
        super("errorConfig");
    }
}
