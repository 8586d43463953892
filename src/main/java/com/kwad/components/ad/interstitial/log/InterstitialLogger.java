package com.kwad.components.ad.interstitial.log;

import com.kwad.sdk.core.log.AdLogger;

/**
 * Logs a message with a boolean result under a tag.
 */
public final class InterstitialLogger {
    private InterstitialLogger() {
    }

    public static void log(String msg, boolean value, String tag) {
        AdLogger.d(tag, msg + value);
    }
}
