package com.efs.sdk.base.core.util.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WorkThreadUtil {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private WorkThreadUtil() {
    }

    public static Future<?> submit(Runnable runnable) {
        try {
            return EXECUTOR.submit(runnable);
        } catch (Throwable t) {
            return null;
        }
    }
}
