package com.ss.android.socialbase.appdownloader.config;

/**
 * Resolves parameter values taken from the host's settings before they are put into intents and
 * requests. The settings served here carry the values resolved already, so the value is returned
 * as it is; the key names the settings entry it belongs to.
 */
public class ParamResolver {
    public static String decode(String value) {
        return value;
    }

    public static String decode(String value, String key) {
        return value;
    }

    public static String decodeWithKey(String value, String key) {
        return decode(value, key);
    }

    public static String resolve(String value, String key) {
        return decode(value, key);
    }

    public static String resolveParam(String value, String key) {
        return decode(value, key);
    }
}
