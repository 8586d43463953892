package com.kwad.components.core.download.apk;

import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The download state of an ad's app and the views that show it. No download runs here (the
 * downloader is not part of these components); the state is set by setDownloadStatus and every
 * listener hears each change.
 */
public class ApkDownloadHelper {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_FINISHED = 2;
    public static final int STATUS_INSTALLED = 3;

    private final AdTemplate adTemplate;
    private final List<ApkDownloadListener> listeners = new CopyOnWriteArrayList<>();
    private int downloadStatus = STATUS_IDLE;

    public ApkDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public void addListener(ApkDownloadListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            listener.onDownloadStatus(downloadStatus);
        }
    }

    public void removeListener(ApkDownloadListener listener) {
        listeners.remove(listener);
    }

    public void addDownloadListener(ApkDownloadListener listener) {
        addListener(listener);
    }

    public void removeDownloadListener(ApkDownloadListener listener) {
        removeListener(listener);
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
        for (ApkDownloadListener listener : listeners) {
            listener.onDownloadStatus(status);
        }
    }

    /** The ad's download facts (its AdInfo). */
    public AdInfo getDownloadInfo() {
        return AdTemplateHelper.getAdInfo(adTemplate);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
