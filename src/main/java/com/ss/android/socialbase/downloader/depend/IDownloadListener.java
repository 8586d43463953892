package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Status callbacks of one download task, called on the main thread. */
public interface IDownloadListener {
    void onPrepare(DownloadInfo info);

    void onStart(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onSuccessed(DownloadInfo info);

    void onFailed(DownloadInfo info, BaseException e);

    void onCanceled(DownloadInfo info);
}
