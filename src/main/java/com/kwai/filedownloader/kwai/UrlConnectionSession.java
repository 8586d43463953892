package com.kwai.filedownloader.kwai;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * A download connection over HttpURLConnection; redirects are left to RedirectFollower.
 */
public final class UrlConnectionSession implements AdSessionBase {
    private final HttpURLConnection connection;
    private Map<String, List<String>> requestHeaders;

    public UrlConnectionSession(String url) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
    }

    @Override
    public void addHeader(String name, String value) {
        connection.addRequestProperty(name, value);
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return requestHeaders != null ? requestHeaders : connection.getRequestProperties();
    }

    @Override
    public void execute() throws IOException {
        requestHeaders = connection.getRequestProperties();
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getResponseHeader(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public void release() {
        connection.disconnect();
    }
}
