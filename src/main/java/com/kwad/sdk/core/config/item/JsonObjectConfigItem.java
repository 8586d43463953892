package com.kwad.sdk.core.config.item;

import org.json.JSONObject;

/**
 * A config item whose value is a JSON object (null until the server sends one).
 */
public class JsonObjectConfigItem extends ConfigItem<JSONObject> {
    public JsonObjectConfigItem(String key) {
        super(key, null);
    }

    @Override
    protected JSONObject read(JSONObject json, String key) {
        return json.optJSONObject(key);
    }

    @Override
    protected JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            return null;
        }
    }
}
