package com.kwad.components.ad.feed.report;

/**
 * The report sink under the feed's name: the same as com.kwad.sdk.core.report.ReportHelper.
 */
public final class ReportHelper {
    private ReportHelper() {
    }

    public static void report(String event, String value, String tag) {
        com.kwad.sdk.core.report.ReportHelper.report(event, value, tag);
    }
}
