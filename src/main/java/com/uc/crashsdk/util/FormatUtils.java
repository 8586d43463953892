package com.uc.crashsdk.util;

/** Warning and error lines of FileUtils. */
public final class FormatUtils {
    private FormatUtils() {
    }

    public static void logWarning(String msg) {
        CrashLogger.warn(msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        CrashLogger.error(tag, msg, t);
    }
}
