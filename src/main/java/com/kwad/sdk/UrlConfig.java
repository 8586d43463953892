package com.kwad.sdk;

/**
 * The ad server's base URL (scheme and host). A setting: KsAdSDKImpl.init or a test sets it,
 * the system property "kwad.baseUrl" gives the starting value.
 */
public final class UrlConfig {
    private static volatile String baseUrl = System.getProperty("kwad.baseUrl", "");

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url == null ? "" : url;
    }
}
