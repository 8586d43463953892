package com.kwad.components.ad.interstitial.log;

/**
 * The same helper as InterstitialLogger.log.
 */
public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String msg, boolean value, String tag) {
        InterstitialLogger.log(msg, value, tag);
    }
}
