package com.kwad.sdk.core.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background executor.
 */
public final class ThreadPool {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "ksad-pool");
        thread.setDaemon(true);
        return thread;
    });

    private ThreadPool() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
