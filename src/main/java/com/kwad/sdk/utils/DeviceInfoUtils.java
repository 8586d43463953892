package com.kwad.sdk.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * Device facts the SDK sends with its requests.
 */
public final class DeviceInfoUtils {
    public static String getDeviceId() {
        return IdUtils.getDeviceId();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * "1" phone, "2" tablet (smallest width of 600dp or more).
     */
    public static String getDeviceType() {
        Context context = com.kwad.sdk.service.ServiceProvider.getContext();
        if (context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return "2";
        }
        return "1";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static int getScreenWidth(Context context) {
        return context == null ? 0 : metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context == null ? 0 : metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return context == null ? 0 : metrics(context).densityDpi;
    }

    public static long getTotalMemory() {
        return getTotalMemory(com.kwad.sdk.service.ServiceProvider.getContext());
    }

    public static long getTotalMemory(Context context) {
        if (context == null) {
            return 0;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.totalMem;
    }

    public static boolean isLandscape(Context context) {
        return context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getScreenDensity(Context context) {
        return getDensityDpi(context);
    }

    public static Long getTotalStorage(Context context) {
        android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
        return stat.getTotalBytes();
    }

    public static Long getAvailableStorage(Context context) {
        android.os.StatFs stat = new android.os.StatFs(android.os.Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static Long getAvailableMemory() {
        Context context = com.kwad.sdk.service.ServiceProvider.getContext();
        if (context == null) {
            return 0L;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return 0L;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    public static long getUptime() {
        return android.os.SystemClock.elapsedRealtime();
    }

    public static long getFreeDisk() {
        return android.os.Environment.getDataDirectory().getFreeSpace();
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getKernelVersion() {
        String version = System.getProperty("os.version");
        return version == null ? "" : version;
    }

    /** The battery level in percent, or -1 when it cannot be read. */
    public static int getBatteryStatus(Context context) {
        android.content.Intent intent = context.registerReceiver(null,
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return -1;
        }
        int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }
}
