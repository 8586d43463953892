package com.kwad.sdk.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks after a delay on one background thread.
 */
public final class ScheduleUtils {
    private static final ScheduledExecutorService EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "ksad-schedule");
        thread.setDaemon(true);
        return thread;
    });

    public static void schedule(Runnable runnable, long delay, TimeUnit unit) {
        EXECUTOR.schedule(runnable, delay, unit);
    }
}
