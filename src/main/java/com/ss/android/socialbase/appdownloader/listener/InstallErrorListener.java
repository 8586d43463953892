package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when installing a downloaded apk fails. */
public interface InstallErrorListener {
    void onInstallError(DownloadInfo info, BaseException e, int cause);
}
