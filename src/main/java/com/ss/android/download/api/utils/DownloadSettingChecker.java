package com.ss.android.download.api.utils;

import com.ss.android.download.api.util.MarketUriUtils;

import org.json.JSONObject;

import java.util.Iterator;

/** JSON and string helpers of the download library. New objects are made; inputs stay unchanged. */
public class DownloadSettingChecker {
    public static long optLongValue(JSONObject json, String key) {
        return com.ss.android.download.api.util.DownloadSettingChecker.optLong(json, key);
    }

    /** The first non-empty string, or "". */
    public static String mergeStrings(String... strings) {
        if (strings != null) {
            for (String value : strings) {
                if (value != null && value.length() > 0) {
                    return value;
                }
            }
        }
        return "";
    }

    public static JSONObject copyJson(JSONObject json) {
        JSONObject copy = new JSONObject();
        putAll(json, copy);
        return copy;
    }

    /** A new object with the first object's keys, then the second's (the second wins). */
    public static JSONObject mergeJson(JSONObject first, JSONObject second) {
        JSONObject merged = copyJson(first);
        putAll(second, merged);
        return merged;
    }

    public static JSONObject mergeAllJson(JSONObject... objects) {
        JSONObject merged = new JSONObject();
        if (objects != null) {
            for (JSONObject json : objects) {
                putAll(json, merged);
            }
        }
        return merged;
    }

    private static void putAll(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (Exception ignored) {
            }
        }
    }
}
