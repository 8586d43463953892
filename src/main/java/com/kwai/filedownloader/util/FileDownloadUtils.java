package com.kwai.filedownloader.util;

import java.util.Locale;

public final class FileDownloadUtils {
    public static String getThreadName(String name) {
        return "FileDownloader-" + name;
    }

    public static String formatString(String format, Object... args) {
        return String.format(Locale.ENGLISH, format, args);
    }
}
