package com.ss.android.socialbase.appdownloader.listener;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when the system installer is opened for a task. */
public interface InstallerListener {
    void onOpenInstaller(DownloadInfo info, String extra);
}
