package com.kwad.sdk.core.network;

/**
 * Error codes the HTTP requesters put in HttpResponse.code.
 */
public final class AdErrorCatalog {
    public static final AdErrorCatalog REQUEST_TIMEOUT = new AdErrorCatalog(-1000, "request timeout");
    public static final AdErrorCatalog REQUEST_FAILED = new AdErrorCatalog(-1001, "request failed");
    public static final AdErrorCatalog NETWORK_TIMEOUT = new AdErrorCatalog(-2000, "network timeout");
    public static final AdErrorCatalog NETWORK_ERROR = new AdErrorCatalog(-2001, "network error");
    public static final AdErrorCatalog DATA_EMPTY = new AdErrorCatalog(40003, "no ad");
    public static final AdErrorCatalog PARSE_ERROR = new AdErrorCatalog(40001, "parse error");

    public final int errorCode;
    public final String msg;

    private AdErrorCatalog(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
