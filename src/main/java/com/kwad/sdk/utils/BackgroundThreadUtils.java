package com.kwad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs SDK work on a shared background pool.
 */
public final class BackgroundThreadUtils {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }

    public static void execute(SafeRunnable task) {
        execute((Runnable) task);
    }
}
