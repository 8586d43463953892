package com.huawei.openplatform.abl.log;

import android.util.Log;

/** The HMS ads log calls, written to android.util.Log. */
public final class HwLogger {
    private HwLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    /** The message with each argument appended. */
    public static void w(String tag, String msg, Object... args) {
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ').append(arg);
            }
        }
        Log.w(tag, sb.toString());
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
