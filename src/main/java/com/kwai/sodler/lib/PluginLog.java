package com.kwai.sodler.lib;

import com.kwad.sdk.core.log.AdLogger;

/**
 * The plugin loader's log lines, written through AdLogger.
 */
public final class PluginLog {
    public static void w(String tag, String msg) {
        AdLogger.w(tag, msg);
    }

    public static void e(String tag, Throwable th) {
        AdLogger.e(tag, String.valueOf(th), th);
    }

    public static void e(String tag, String msg, Throwable th) {
        AdLogger.e(tag, msg, th);
    }

    public static void e(String tag, String msg) {
        AdLogger.e(tag, msg);
    }
}
