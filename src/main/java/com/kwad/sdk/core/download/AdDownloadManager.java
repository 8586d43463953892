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
    private final List<AdDownloadMonitor> monitors = new CopyOnWriteArrayList<>();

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

    /** The monitor hears the download state changes of its ad. */
    public void register(AdDownloadMonitor monitor, AdTemplate template) {
        if (monitor != null && !monitors.contains(monitor)) {
            monitors.add(monitor);
        }
    }

    public void unregister(AdDownloadMonitor monitor) {
        monitors.remove(monitor);
    }

    /** A download's state changed: the monitors of that ad (the same ad id) hear it. */
    public void notifyStatusChanged(AdTemplate template, int state, AdDownloadInfo info) {
        long adId = AdTemplateHelper.getAdId(template);
        for (AdDownloadMonitor monitor : monitors) {
            if (AdTemplateHelper.getAdId(monitor.getAdTemplate()) == adId) {
                monitor.onStatusChanged(info != null ? info.packageName : null, state, info);
            }
        }
    }
}
