package com.ss.android.download.api.util;

import org.json.JSONObject;

/** JSON readers of the download library. */
public class DownloadSettingChecker {
    /** A long from a number or a numeric string; 0 when absent or not a number. */
    public static long optLong(JSONObject json, String key) {
        if (json == null || key == null) {
            return 0L;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0L;
            }
        }
        return 0L;
    }
}
