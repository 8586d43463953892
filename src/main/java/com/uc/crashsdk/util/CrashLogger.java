package com.uc.crashsdk.util;

import android.util.Log;

import com.uc.crashsdk.CrashConfig;

/** The crash SDK's log calls; debug-level ones only while CrashConfig's debug log is on. */
public final class CrashLogger {
    private static final String TAG = "crashsdk";

    private CrashLogger() {
    }

    public static void log(String msg) {
        log(TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable t) {
        if (CrashConfig.isDebugLogEnabled()) {
            Log.i(tag, String.valueOf(msg), t);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void debug(String msg) {
        log(TAG, msg, null);
    }

    public static void d(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void notice(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logForce(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logForce(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        log(tag, msg, null);
    }

    public static void logDetailed(String tag, String msg, Throwable t) {
        if (CrashConfig.isVerboseLogEnabled()) {
            Log.v(tag, String.valueOf(msg), t);
        }
    }
}
