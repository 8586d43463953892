package com.kwad.sdk.core.download;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks installs the SDK started from its download notifications.
 */
public final class AdDownloadManager {
    private static final AdDownloadManager INSTANCE = new AdDownloadManager();
    private final List<AdTemplate> installing = new CopyOnWriteArrayList<>();

    public static AdDownloadManager getInstance() {
        return INSTANCE;
    }

    public void onInstallStart(AdTemplate template) {
        if (template == null) {
            return;
        }
        installing.add(template);
        AdLogger.d("AdDownloadManager", "install started for ad " + AdTemplateHelper.getAdId(template));
    }

    public List<AdTemplate> getInstalling() {
        return installing;
    }
}
