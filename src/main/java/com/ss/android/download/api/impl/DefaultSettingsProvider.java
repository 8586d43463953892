package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.SettingsProvider;

import org.json.JSONObject;

/** Host settings from a JSON object the host fills (empty by default: every switch off). */
public class DefaultSettingsProvider implements SettingsProvider {
    private final JSONObject settings;

    public DefaultSettingsProvider(JSONObject settings) {
        this.settings = settings == null ? new JSONObject() : settings;
    }

    @Override
    public JSONObject getSettings() {
        return settings;
    }
}
