package com.ss.android.downloadlib.deeplink;

import com.ss.android.socialbase.downloader.logger.Logger;

/** Debug log of the download library. */
public class DownloadLog {
    private static final String TAG = "DownloadLib";

    public static void log(String msg) {
        Logger.d(TAG, msg);
    }

    public static void log(String tag, String msg, Throwable tr) {
        if (tr == null) {
            Logger.d(tag, msg);
        } else {
            Logger.d(tag, msg, tr);
        }
    }
}
