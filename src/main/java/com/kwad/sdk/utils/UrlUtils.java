package com.kwad.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Fills the time macro of an ad URL when the ad asks for client-side time proofreading.
 */
public final class UrlUtils {
    private static final String TIME_MACRO = "__TS__";

    public static String resolveUrl(Context context, String url, boolean proofreadTime) {
        if (TextUtils.isEmpty(url) || !proofreadTime) {
            return url;
        }
        return url.replace(TIME_MACRO, String.valueOf(System.currentTimeMillis()));
    }
}
