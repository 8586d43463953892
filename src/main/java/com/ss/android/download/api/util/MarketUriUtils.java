package com.ss.android.download.api.util;

import android.net.Uri;
import android.text.TextUtils;

/** Reads app-market uris of the form market://details?id=PACKAGE. */
public class MarketUriUtils {
    private static final String SCHEME_MARKET = "market";
    private static final String PARAM_ID = "id";

    public static boolean isMarketUri(Uri uri) {
        return uri != null && SCHEME_MARKET.equalsIgnoreCase(uri.getScheme());
    }

    /** The id parameter, or null when the uri has none. */
    public static String getPackageName(Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            String id = uri.getQueryParameter(PARAM_ID);
            return TextUtils.isEmpty(id) ? null : id;
        } catch (Exception e) {
            return null;
        }
    }
}
