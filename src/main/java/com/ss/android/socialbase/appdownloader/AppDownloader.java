package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.depend.AppDownloadEventListener;

/** The app downloader as the install notifier reaches it: the host's event listener. */
public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public AppDownloadEventListener getAppDownloadEventListener() {
        return AppDownloadComponents.getInstance().getAppDownloadEventListener();
    }
}
