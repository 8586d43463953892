/* Stand-in for the Pangle plugin framework (com.bytedance.pangle), which no registry serves: the members the download library calls, working on this app itself. */
package com.bytedance.pangle.log;

import android.util.Log;

/** Log output of the plugin framework. */
public class ZeusLogger {
    private static boolean debug;

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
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

    public static void errReport(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
