package com.velbeno.kuaishou.addfp.android.device;

import android.os.Build;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Device state strings for the fingerprint; the flag picks the short or the long form.
 */
public final class DeviceStateProvider {
    public static String getDeviceState(boolean detailed) {
        return detailed ? Build.DEVICE + "/" + Build.PRODUCT + "/" + Build.HARDWARE : Build.DEVICE;
    }

    public static String getSystemState(boolean detailed) {
        return detailed ? Build.VERSION.RELEASE + "/" + Build.VERSION.SDK_INT + "/" + Build.VERSION.INCREMENTAL : Build.VERSION.RELEASE;
    }

    public static String getBuildState(boolean detailed) {
        return detailed ? Build.FINGERPRINT : Build.ID;
    }

    public static String getExtraState(boolean detailed) {
        return detailed ? Build.BOARD + "/" + Build.BOOTLOADER : Build.BOARD;
    }

    /**
     * Uptime in seconds (long form) or minutes.
     */
    public static String getAsyncState(boolean detailed) {
        long uptime = SystemClock.elapsedRealtime();
        return Long.toString(detailed ? TimeUnit.MILLISECONDS.toSeconds(uptime) : TimeUnit.MILLISECONDS.toMinutes(uptime));
    }
}
