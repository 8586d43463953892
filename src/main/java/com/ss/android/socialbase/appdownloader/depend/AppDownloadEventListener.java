package com.ss.android.socialbase.appdownloader.depend;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's listener for app-download events: notification actions, installs and cancels. */
public interface AppDownloadEventListener {
    void onDownloadEvent(int downloadId, int event, String packageName, int status, long downloadTime);

    void onPackageEvent(Context context, String packageName);

    boolean onInstallIntercepted(int downloadId, boolean fromNotification);

    void onInstallMismatch(int downloadId, int reason, String expectedPackage, String actualPackage, String extra);

    boolean isInstallBlocked();

    void onCancel(DownloadInfo info);

    void onCancelDownload(DownloadInfo info);
}
