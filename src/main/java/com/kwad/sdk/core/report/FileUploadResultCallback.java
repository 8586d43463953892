package com.kwad.sdk.core.report;

import java.util.UUID;

/**
 * The id of this run's report requests, carried by crash records.
 */
public final class FileUploadResultCallback {
    private static final String REQUEST_ID = UUID.randomUUID().toString();

    private FileUploadResultCallback() {
    }

    public static String getRequestId() {
        return REQUEST_ID;
    }
}
