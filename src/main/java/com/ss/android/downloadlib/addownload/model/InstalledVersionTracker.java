package com.ss.android.downloadlib.addownload.model;

import com.ss.android.downloadad.api.info.AdDownloadInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The installed version seen for each ad record, next to the version the ad asks for. */
public class InstalledVersionTracker {
    private static final InstalledVersionTracker INSTANCE = new InstalledVersionTracker();
    private final Map<Long, int[]> versions = new ConcurrentHashMap<>();

    public static InstalledVersionTracker getInstance() {
        return INSTANCE;
    }

    public void update(int requiredVersion, int installedVersion, AdDownloadInfo info) {
        if (info != null) {
            versions.put(info.getAdId(), new int[]{requiredVersion, installedVersion});
        }
    }

    /** {required, installed}, or null when none was seen. */
    public int[] get(long adId) {
        return versions.get(adId);
    }
}
