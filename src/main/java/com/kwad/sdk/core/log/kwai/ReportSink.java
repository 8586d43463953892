package com.kwad.sdk.core.log.kwai;

/**
 * Receives the error lines AdLogger.e writes.
 */
public interface ReportSink {
    void reportError(String msg, String tag);
}
