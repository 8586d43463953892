package com.kwad.sdk.core.download.kwai;

import com.kwad.components.ad.splashscreen.actionbar.ApkDownloadListener;
import com.kwad.components.core.download.apk.ApkDownloadHelper;

/**
 * A download listener with no context of its own: each download status an ApkDownloadHelper
 * reports becomes one call (idle, started, finished, installed).
 */
public abstract class FormatUtils extends ApkDownloadListener {
    public FormatUtils() {
        super(null, null);
    }

    @Override
    public void onDownloadStatus(int status) {
        switch (status) {
            case ApkDownloadHelper.STATUS_DOWNLOADING:
                onDownloadStarted();
                break;
            case ApkDownloadHelper.STATUS_FINISHED:
                onDownloadFinished();
                break;
            case ApkDownloadHelper.STATUS_INSTALLED:
                onInstalled();
                break;
            default:
                onIdle();
                break;
        }
    }

    public abstract void onIdle();

    public abstract void onDownloadStarted();

    public abstract void onDownloadFinished();

    public abstract void onInstalled();

    public abstract void onDownloadFailed();

    public abstract void onProgressUpdate(int progress);

    public void onPaused(int progress) {
    }
}
