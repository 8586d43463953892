package com.kwai.filedownloader;

import android.content.Context;

/**
 * The file downloader's entry (its shrunk name kept): dz sets it up with the app context, FM
 * readies it, eN makes a task for a URL.
 */
public final class r_2 {
    private static Context appContext;

    private r_2() {
    }

    public static void dz(Context context) {
        appContext = context;
    }

    public static void FM() {
    }

    public static FileDownloadTask eN(String url) {
        return new FileDownloadTask(url);
    }

    static Context getContext() {
        return appContext;
    }
}
