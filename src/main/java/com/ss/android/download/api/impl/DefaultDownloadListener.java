package com.ss.android.download.api.impl;

import com.ss.android.download.api.config.DownloadListener;
import com.ss.android.download.api.config.HttpCallback;
import com.ss.android.downloadlib.addownload.compliance.IDownloadResponse4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * A host HTTP client over HttpURLConnection. Every call answers its callback before it returns,
 * as the compliance check that reads the result right after the call needs; callers that must not
 * block run it on a worker thread. A non-2xx answer is an error.
 */
public class DefaultDownloadListener implements DownloadListener {
    private static final int TIMEOUT_MS = 10000;

    @Override
    public void post(String url, byte[] body, String contentType, int flags, HttpCallback callback) {
        try {
            HttpURLConnection connection = open(url, "POST");
            connection.setDoOutput(true);
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType);
            }
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body == null ? new byte[0] : body);
                } finally {
                    out.close();
                }
            } catch (IOException e) {
                connection.disconnect();
                throw e;
            }
            deliver(connection, callback);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
    }

    @Override
    public void execute(String method, String url, Map<String, Object> params, final IDownloadResponse4 response) {
        request(method, withQuery(url, params), null, new HttpCallback() {
            @Override
            public void onResponse(String body) {
                if (response != null) {
                    response.onDataLoadSuccess(body);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (response != null) {
                    response.onDataLoadFailed(t);
                }
            }
        });
    }

    @Override
    public void request(String method, String url, Map<String, String> headers, HttpCallback callback) {
        try {
            HttpURLConnection connection = open(url, method == null ? "GET" : method.toUpperCase());
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            deliver(connection, callback);
        } catch (Throwable t) {
            if (callback != null) {
                callback.onError(t);
            }
        }
    }

    private static HttpURLConnection open(String url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }

    private static void deliver(HttpURLConnection connection, HttpCallback callback) throws IOException {
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            if (callback != null) {
                callback.onResponse(out.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String withQuery(String url, Map<String, Object> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            try {
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (Exception ignored) {
            }
        }
        return sb.toString();
    }
}
