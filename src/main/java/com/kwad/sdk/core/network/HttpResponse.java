package com.kwad.sdk.core.network;

/**
 * Result of one HTTP call: code is the SDK's result code (0 on success or an AdErrorCatalog
 * code), httpCode the server's status, body the text read or the error text.
 */
public class HttpResponse {
    public int code;
    public int httpCode;
    public String body;
    public Exception exception;
}
