package com.kwad.sdk;

/**
 * SDK-wide state the crash listener updates.
 */
public final class SdkUtils {
    private static volatile int crashCount;

    private SdkUtils() {
    }

    public static void notifyCrash() {
        crashCount++;
    }

    public static int getCrashCount() {
        return crashCount;
    }
}
