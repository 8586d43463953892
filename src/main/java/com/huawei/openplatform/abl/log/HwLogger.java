package com.huawei.openplatform.abl.log;

import android.util.Log;

/** Log calls of the Huawei ad SDK's files. */
public class HwLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
