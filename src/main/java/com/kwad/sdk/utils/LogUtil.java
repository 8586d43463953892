package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.AdLogger;

/**
 * Writes a tagged message and its values, joined by spaces, to the SDK log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void print(String tag, String message, Object... values) {
        StringBuilder builder = new StringBuilder(message == null ? "" : message);
        if (values != null) {
            for (Object value : values) {
                builder.append(' ').append(value);
            }
        }
        AdLogger.debug(tag, builder.toString());
    }
}
