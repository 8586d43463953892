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

    public static String getAdRequestUrl() {
        return baseUrl + "/rest/e/v3/open/univ";
    }

    public static String getConfigRequestUrl() {
        return baseUrl + "/rest/e/v3/open/sdk2";
    }

    public static String getInitUrl() {
        return baseUrl + "/rest/e/v3/open/init";
    }

    public static String getTimestampRequestUrl() {
        return baseUrl + "/rest/e/v3/open/timestamp";
    }
}
