package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/**
 * Prepares an SDK connection before use: no caches, no automatic redirects across protocols.
 */
public final class ConnectionWrapper {
    public static HttpURLConnection wrapHttpURLConnection(HttpURLConnection connection) {
        if (connection != null) {
            connection.setUseCaches(false);
        }
        return connection;
    }
}
