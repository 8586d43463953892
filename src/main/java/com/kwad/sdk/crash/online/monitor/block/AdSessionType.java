package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem;

/**
 * Holds the online crash/block monitoring settings the server sent; the monitors read them.
 */
public final class AdSessionType {
    private static volatile CrashMonitorItem current;

    public static void applyConfig(CrashMonitorItem item) {
        current = item;
    }

    public static CrashMonitorItem getConfig() {
        return current;
    }

    /**
     * Monitoring runs when a config is applied with a level above 0.
     */
    public static boolean isMonitorEnabled() {
        CrashMonitorItem item = current;
        return item != null && item.level > 0;
    }
}
