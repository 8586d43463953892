package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** Told when a task reserved for Wi-Fi changes state. */
public interface IReserveWifiStatusListener {
    void onStatusChanged(DownloadInfo info, int oldStatus, int newStatus);
}
