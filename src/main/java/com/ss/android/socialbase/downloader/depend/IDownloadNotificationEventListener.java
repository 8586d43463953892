package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told of clicks and other events of a task's notification. */
public interface IDownloadNotificationEventListener {
    String getNotifyProcessName();

    boolean interceptAfterNotificationSuccess(boolean installed);

    void onNotificationEvent(int event, DownloadInfo info, String packageName, String extra);
}
