package com.kwad.sdk.core.config.item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A string-list config item (a JSON array).
 */
public class ChatCallbackB extends ConfigItem<List<String>> {
    public ChatCallbackB(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected List<String> read(JSONObject json, String key) {
        return toList(json.optJSONArray(key));
    }

    @Override
    protected List<String> parse(String text) {
        try {
            return toList(new JSONArray(text));
        } catch (Exception e) {
            return getDefault();
        }
    }

    private List<String> toList(JSONArray array) {
        if (array == null) {
            return getDefault();
        }
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
