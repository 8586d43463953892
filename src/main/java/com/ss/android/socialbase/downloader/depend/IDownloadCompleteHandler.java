package com.ss.android.socialbase.downloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Runs on a finished download before it is reported as succeeded. */
public interface IDownloadCompleteHandler {
    boolean needHandle(DownloadInfo info);

    void handle(DownloadInfo info) throws Exception;
}
