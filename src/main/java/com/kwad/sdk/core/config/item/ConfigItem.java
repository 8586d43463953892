package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One SDK config switch: its key, default and current value. Every item registers itself, so
 * AdConfig can load them all from the server's JSON or from preferences.
 */
public abstract class ConfigItem<T> {
    private static final List<ConfigItem<?>> ALL = new CopyOnWriteArrayList<>();
    private final String key;
    private final T defaultValue;
    private volatile T value;

    protected ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ALL.add(this);
    }

    public static List<ConfigItem<?>> all() {
        return ALL;
    }

    public String getKey() {
        return key;
    }

    public T getDefault() {
        return defaultValue;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value == null ? defaultValue : value;
    }

    /**
     * Reads the item from a config JSON; a missing key keeps the current value.
     */
    public final void loadFromJson(JSONObject json) {
        if (json != null && key != null && json.has(key)) {
            setValue(read(json, key));
        }
    }

    public final void saveToPreferences(SharedPreferences.Editor editor) {
        if (key != null && value != null) {
            editor.putString(key, String.valueOf(value));
        }
    }

    public final void loadFromPreferences(SharedPreferences sp) {
        if (sp != null && key != null && sp.contains(key)) {
            try {
                setValue(parse(sp.getString(key, null)));
            } catch (RuntimeException ignored) {
            }
        }
    }

    protected abstract T read(JSONObject json, String key);

    protected abstract T parse(String text);
}
