package com.calralin.download;

import java.io.File;

/**
 * Shows a download's state in the notification area.
 */
public interface DownloadNotificationListener {
    void showProgressNotification(DownloadTask task, boolean forceUpdate);

    void showInstallNotification(File file);

    void prefetchAppIcon(DownloadTask task);

    void showDownloadStatusNotification(DownloadTask task);

    void showDownloadCompleteNotification(DownloadTask task);

    void showInstalledNotification(String packageName);

    void cancelNotification(int notificationId);
}
