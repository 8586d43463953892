package com.efs.sdk.base.core.util;

import android.content.Context;

import java.io.File;

/**
 * The SDK's folders under files/efs/<appid>: "wr" holds one write folder per process (CacheWriter
 * writes there, stale ones are cleaned by process name), "ready" holds the finished files the send
 * loop uploads.
 */
public final class FileUtil {
    private FileUtil() {
    }

    private static File appDir(Context context, String appid) {
        File dir = new File(new File(context.getFilesDir(), "efs"), appid.toLowerCase());
        dir.mkdirs();
        return dir;
    }

    public static File getRootDir(Context context, String appid) {
        File dir = new File(appDir(context, appid), "wr");
        dir.mkdirs();
        return dir;
    }

    public static File getWriteDir(Context context, String appid) {
        File dir = new File(getRootDir(context, appid), ProcessUtil.getCurrentProcessName());
        dir.mkdirs();
        return dir;
    }

    public static File getFileDir(Context context, String appid) {
        File dir = new File(appDir(context, appid), "ready");
        dir.mkdirs();
        return dir;
    }

    public static File getAppCacheDir(Context context, String appid) {
        return getFileDir(context, appid);
    }

    public static File getConfigMarkerFile(Context context, String appid) {
        return new File(appDir(context, appid), "config_refresh");
    }

    public static File getConfigCacheFile(Context context, String appid) {
        return new File(appDir(context, appid), "config_cache");
    }

    public static File getThrottleFile(Context context, String appid) {
        return new File(appDir(context, appid), "throttle");
    }

    public static File getLockDir(Context context) {
        return new File(new File(context.getFilesDir(), "efs"), "lock");
    }
}
