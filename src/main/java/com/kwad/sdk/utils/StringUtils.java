package com.kwad.sdk.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }
}
