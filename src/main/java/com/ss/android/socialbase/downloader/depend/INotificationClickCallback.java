package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Handles a click on a task's notification; true when it took the click. */
public interface INotificationClickCallback {
    boolean onClickWhenInstalled(DownloadInfo info);

    boolean onClickWhenSuccess(DownloadInfo info);

    boolean onClickWhenUnSuccess(DownloadInfo info);
}
