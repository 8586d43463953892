package com.kwad.components.ad.interstitial.util;

import com.kwad.components.ad.interstitial.log.InterstitialLogger;

/**
 * The same helper as InterstitialLogger.log.
 */
public final class FlagLogger {
    private FlagLogger() {
    }

    public static void logBool(String msg, boolean value, String tag) {
        InterstitialLogger.log(msg, value, tag);
    }
}
