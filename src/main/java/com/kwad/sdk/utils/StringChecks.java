package com.kwad.sdk.utils;

import android.text.TextUtils;

public final class StringChecks {
    public static String checkNotEmpty(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
