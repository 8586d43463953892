package com.kwai.filedownloader;

import android.content.Context;

/**
 * The file downloader's entry: setup sets it up with the app context, FM readies it, create
 * makes a task for a URL.
 */
public final class FileDownloader {
    private static Context appContext;

    private FileDownloader() {
    }

    public static void setup(Context context) {
        appContext = context;
    }

    public static void FM() {
    }

    public static FileDownloadTask create(String url) {
        return new FileDownloadTask(url);
    }

    static Context getContext() {
        return appContext;
    }
}
