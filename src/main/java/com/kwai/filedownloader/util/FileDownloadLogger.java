package com.kwai.filedownloader.util;

import com.kwad.sdk.core.log.AdLogger;

/**
 * The downloader's log lines, tagged with the calling object's class, written through AdLogger.
 */
public final class FileDownloadLogger {
    public static boolean debugEnabled = false;

    public static void e(Object caller, String msg, Object... args) {
        AdLogger.e(tag(caller), FileDownloadUtils.formatString(msg, args));
    }

    public static void warn(Object caller, String msg, Object... args) {
        AdLogger.w(tag(caller), FileDownloadUtils.formatString(msg, args));
    }

    private static String tag(Object caller) {
        Class<?> cls = caller instanceof Class ? (Class<?>) caller : caller.getClass();
        return "FileDownloader." + cls.getSimpleName();
    }
}
