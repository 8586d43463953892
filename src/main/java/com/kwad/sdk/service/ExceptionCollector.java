package com.kwad.sdk.service;

import com.kwad.sdk.core.log.AdLogger;

/**
 * Takes exceptions the SDK caught and writes them to the error log.
 */
public final class ExceptionCollector {
    public static void gatherException(Throwable th) {
        if (th != null) {
            AdLogger.printStackTraceOnly(th);
        }
    }
}
