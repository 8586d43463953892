package com.kwad.sdk.core.network;

/**
 * Sends request reports to the log server.
 */
public interface ReportUploader {
    void upload(ReportData reportData);
}
