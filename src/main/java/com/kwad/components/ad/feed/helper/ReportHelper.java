package com.kwad.components.ad.feed.helper;

import com.kwad.sdk.core.log.AdLogger;

/**
 * Debug line: a label, a value and the tag it is written under.
 */
public final class ReportHelper {
    public static void report(String msg, Object value, String tag) {
        AdLogger.d(tag, msg + value);
    }
}
