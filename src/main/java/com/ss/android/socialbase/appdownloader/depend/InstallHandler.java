package com.ss.android.socialbase.appdownloader.depend;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The host's own install step for a downloaded apk. */
public interface InstallHandler {
    void install(DownloadInfo info, InstallCallback callback);
}
