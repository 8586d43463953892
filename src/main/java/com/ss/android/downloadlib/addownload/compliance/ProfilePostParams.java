package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AdComplianceInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the compliance details of each ad, by ad id and by download id. */
public class ProfilePostParams {
    private static final ProfilePostParams INSTANCE = new ProfilePostParams();
    private final Map<Long, AdComplianceInfo> byAdId = new ConcurrentHashMap<>();
    private final Map<Long, AdComplianceInfo> byDownloadId = new ConcurrentHashMap<>();

    public static ProfilePostParams getInstance() {
        return INSTANCE;
    }

    public void store(AdComplianceInfo model) {
        if (model == null) {
            return;
        }
        byAdId.put(model.getAdId(), model);
        if (model.downloadId != 0) {
            byDownloadId.put(model.downloadId, model);
        }
    }

    /** By ad id first, then by download id. */
    public AdComplianceInfo find(long adId, long downloadId) {
        AdComplianceInfo model = byAdId.get(adId);
        return model != null ? model : byDownloadId.get(downloadId);
    }

    public AdComplianceInfo getModel(long downloadId) {
        AdComplianceInfo model = byDownloadId.get(downloadId);
        return model != null ? model : byAdId.get(downloadId);
    }
}
