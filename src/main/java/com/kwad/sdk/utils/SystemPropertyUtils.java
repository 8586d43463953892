package com.kwad.sdk.utils;

/**
 * Reads android.os.SystemProperties; "" when absent or unreadable.
 */
public final class SystemPropertyUtils {
    public static String get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Throwable e) {
            return "";
        }
    }
}
