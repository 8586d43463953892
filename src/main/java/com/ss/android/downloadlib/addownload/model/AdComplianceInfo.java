package com.ss.android.downloadlib.addownload.model;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/** The compliance details of an ad app: who makes it, its permissions and its privacy page. */
public class AdComplianceInfo {
    public long adId;
    public long downloadId;
    public String iconUrl;
    public String appName;
    public String packageName;
    public String deepLink;
    public String versionName;
    public String webUrl;
    public String privacyPolicyUrl;
    public final List<Pair<String, String>> extras = new ArrayList<>();
    public final List<Pair<String, String>> permissions = new ArrayList<>();

    public long getAdId() {
        return resolveAdId(adId, downloadId);
    }

    /** The ad id, or the download id when there is no ad id. */
    public static long resolveAdId(long adId, long downloadId) {
        return adId > 0 ? adId : downloadId;
    }
}
