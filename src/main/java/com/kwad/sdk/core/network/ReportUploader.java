package com.kwad.sdk.core.network;

/**
 * Sends request reports to the log server: the short report of a failed request, the full one of
 * a request that succeeded.
 */
public interface ReportUploader {
    void upload(ReportData reportData);

    void upload(ReportInfo reportInfo);
}
