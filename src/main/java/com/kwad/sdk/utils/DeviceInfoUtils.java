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
}
