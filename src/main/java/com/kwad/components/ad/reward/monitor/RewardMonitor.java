package com.kwad.components.ad.reward.monitor;

import com.kwad.sdk.core.report.ReportHelper;

/**
 * Reports how the reward page's web parts (the playable, the reflux list) enter and load. Each
 * step is one RewardWebViewInfo record given to the report sink, with the page's monitor flag as
 * its page type and the part's tag as its source.
 */
public final class RewardMonitor {
    public static final int STATUS_ENTER = 1;
    public static final int STATUS_LOAD_START = 2;
    public static final int STATUS_LOAD_SUCCESS = 3;
    public static final int STATUS_LOAD_FAIL = 4;
    public static final int STATUS_LOAD_TIMEOUT = 5;

    private RewardMonitor() {
    }

    public static void reportEnter(int monitorFlag, String tag) {
        report(monitorFlag, tag, STATUS_ENTER, null, 0);
    }

    public static void reportLoadStart(int monitorFlag, String tag, String url) {
        report(monitorFlag, tag, STATUS_LOAD_START, url, 0);
    }

    public static void reportLoadSuccess(int monitorFlag, String tag, String url, long durationMs) {
        report(monitorFlag, tag, STATUS_LOAD_SUCCESS, url, durationMs);
    }

    public static void reportLoadFail(int monitorFlag, String tag, String url, long durationMs) {
        report(monitorFlag, tag, STATUS_LOAD_FAIL, url, durationMs);
    }

    public static void reportLoadTimeout(int monitorFlag, String tag, String url, long durationMs) {
        report(monitorFlag, tag, STATUS_LOAD_TIMEOUT, url, durationMs);
    }

    private static void report(int monitorFlag, String tag, int status, String url, long durationMs) {
        RewardWebViewInfo info = new RewardWebViewInfo();
        info.event = tag;
        info.source = tag;
        info.status = status;
        info.url = url;
        info.pageType = String.valueOf(monitorFlag);
        info.durationMs = durationMs;
        ReportHelper.report(tag, info.toJson().toString(), String.valueOf(status));
    }
}
