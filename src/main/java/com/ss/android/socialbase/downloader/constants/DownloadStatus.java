package com.ss.android.socialbase.downloader.constants;

/**
 * Status codes of a download: 0 idle; 1-5 running (pending, prepare, start, connected, progress);
 * 11 waiting for wifi; -1 failed; -2 paused; -3 succeeded; -4 cancelled.
 */
public class DownloadStatus {
    public static final int IDLE = 0;
    public static final int PENDING = 1;
    public static final int PREPARE = 2;
    public static final int START = 3;
    public static final int CONNECTED = 4;
    public static final int RUNNING = 5;
    public static final int WAITING_WIFI = 11;
    public static final int FAILED = -1;
    public static final int PAUSED = -2;
    public static final int SUCCEEDED = -3;
    public static final int CANCELED = -4;

    public static boolean isDownloading(int status) {
        return status > 0 && status <= 5;
    }

    public static boolean isDownloadOver(int status) {
        return status == FAILED || status == SUCCEEDED || status == CANCELED;
    }
}
