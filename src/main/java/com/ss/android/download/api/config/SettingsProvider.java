package com.ss.android.download.api.config;

import org.json.JSONObject;

/** The host's settings JSON for the download library. */
public interface SettingsProvider {
    JSONObject getSettings();
}
