package com.kwad.sdk.utils;

import com.kwad.sdk.core.log.AdLogger;

/**
 * A background task for BackgroundThreadUtils; an exception thrown by doTask is logged.
 */
public abstract class SafeRunnable implements Runnable {
    public abstract void doTask();

    @Override
    public final void run() {
        try {
            doTask();
        } catch (Throwable e) {
            AdLogger.printStackTraceOnly(e);
        }
    }
}
