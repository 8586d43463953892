package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.model.AdDownloadModel2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the compliance details of each ad, by ad id and by download id. */
public class ProfilePostParams {
    private static final ProfilePostParams INSTANCE = new ProfilePostParams();
    private final Map<Long, AdDownloadModel2> byAdId = new ConcurrentHashMap<>();
    private final Map<Long, AdDownloadModel2> byDownloadId = new ConcurrentHashMap<>();

    public static ProfilePostParams getInstance() {
        return INSTANCE;
    }

    public void store(AdDownloadModel2 model) {
        if (model == null) {
            return;
        }
        byAdId.put(model.getAdId(), model);
        if (model.downloadId != 0) {
            byDownloadId.put(model.downloadId, model);
        }
    }

    /** By ad id first, then by download id. */
    public AdDownloadModel2 find(long adId, long downloadId) {
        AdDownloadModel2 model = byAdId.get(adId);
        return model != null ? model : byDownloadId.get(downloadId);
    }

    public AdDownloadModel2 getModel(long downloadId) {
        AdDownloadModel2 model = byDownloadId.get(downloadId);
        return model != null ? model : byAdId.get(downloadId);
    }
}
