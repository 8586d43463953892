package com.kwad.sdk.kwai.kwai.kwai;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the ad requests in flight; caches hold back while any runs.
 */
public final class TaskCounter {
    private static final AtomicInteger active = new AtomicInteger();

    public static int getActiveCount() {
        return active.get();
    }

    public static void onTaskStart() {
        active.incrementAndGet();
    }

    public static void onTaskEnd() {
        active.decrementAndGet();
    }
}
