package com.ss.android.socialbase.appdownloader.config;

import com.ss.android.downloadlib.addownload.AppDownloadConfig;

/** Whether the host has configured the download library. */
public class DownloaderConfig {
    public static boolean isEnabled() {
        return AppDownloadConfig.isConfigured();
    }
}
