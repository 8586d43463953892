package com.kwad.components.ad.interstitial.helper;

import com.kwad.sdk.core.log.AdLogger;

/**
 * Debug line: a label, a value and the tag it is written under.
 */
public final class LogUtils {
    public static void log(String msg, boolean value, String tag) {
        AdLogger.d(tag, msg + value);
    }
}
