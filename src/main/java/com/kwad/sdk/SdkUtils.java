package com.kwad.sdk;

/**
 * Process-wide SDK state: the time of the last crash the crash SDK saw.
 */
public final class SdkUtils {
    private static volatile long lastCrashTime;

    public static void notifyCrash() {
        lastCrashTime = System.currentTimeMillis();
    }

    public static long getLastCrashTime() {
        return lastCrashTime;
    }
}
