package com.calralin.download;

public final class UrlUtils {
    private UrlUtils() {
    }

    /** The base followed by the value. */
    public static String buildUrl(String base, String value) {
        return base + value;
    }
}
