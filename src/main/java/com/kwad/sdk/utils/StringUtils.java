package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class StringUtils {
    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    public static boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isNullString(String s) {
        return TextUtils.isEmpty(s) || "null".equalsIgnoreCase(s.trim());
    }

    /**
     * True unless the text is an http(s) URL.
     */
    public static boolean isNullUrl(String url) {
        if (isNullString(url)) {
            return true;
        }
        String lower = url.trim().toLowerCase();
        return !(lower.startsWith("http://") || lower.startsWith("https://"));
    }

    /**
     * True when both ids are given and equal, ignoring surrounding blanks.
     */
    public static boolean matchesId(String a, String b) {
        return a != null && b != null && a.trim().equals(b.trim());
    }
}
