package com.ss.android.socialbase.appdownloader.event;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The download library's own listener for the engine's task events. */
public interface AppDownloadEventListener {
    void onDownloadStatusAction(int downloadId, int status, String url, int totalBytes, long currentBytes);

    void onPackageUpdate(int downloadId, int status, String url, String packageName, String path);

    void onOpenUrl(Context context, String url);

    void onDownloadFailed(DownloadInfo info);

    boolean canHandleDownload();

    boolean onCheckPermission(int downloadId, boolean backgroundDownload);
}
