package com.ss.android.socialbase.appdownloader.event;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * The download library's own listener for the engine's task events. It is the app downloader's
 * event listener too: the notification and install steps' events are its status actions; the
 * other events of that listener it leaves alone.
 */
public interface AppDownloadEventListener extends com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener {
    void onDownloadStatusAction(int downloadId, int status, String url, int totalBytes, long currentBytes);

    void onPackageUpdate(int downloadId, int status, String url, String packageName, String path);

    void onOpenUrl(Context context, String url);

    void onDownloadFailed(DownloadInfo info);

    boolean canHandleDownload();

    boolean onCheckPermission(int downloadId, boolean backgroundDownload);

    @Override
    default void onDownloadEvent(int downloadId, int event, String packageName, int status, long downloadTime) {
        onDownloadStatusAction(downloadId, event, packageName, status, downloadTime);
    }

    @Override
    default void onPackageEvent(Context context, String packageName) {
    }

    @Override
    default boolean onInstallIntercepted(int downloadId, boolean fromNotification) {
        return false;
    }

    @Override
    default void onInstallMismatch(int downloadId, int reason, String expectedPackage, String actualPackage, String extra) {
    }

    @Override
    default boolean isInstallBlocked() {
        return false;
    }

    @Override
    default void onCancel(DownloadInfo info) {
    }

    @Override
    default void onCancelDownload(DownloadInfo info) {
    }
}
