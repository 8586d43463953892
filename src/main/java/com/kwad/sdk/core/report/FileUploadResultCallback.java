package com.kwad.sdk.core.report;

import java.util.UUID;

/**
 * The id uploads of this process carry, so the server can join them.
 */
public final class FileUploadResultCallback {
    private static final String REQUEST_ID = UUID.randomUUID().toString();

    public static String getRequestId() {
        return REQUEST_ID;
    }
}
