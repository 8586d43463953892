package com.ss.android.socialbase.downloader.logger;

import android.util.Log;

/** Log output of the download engine. */
public class Logger {
    private static boolean debug = false;

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static boolean debug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (debug) Log.d(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        if (debug) Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        if (debug) Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
