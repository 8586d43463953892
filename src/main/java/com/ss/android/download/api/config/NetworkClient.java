package com.ss.android.download.api.config;

/** The host's HTTP POST. */
public interface NetworkClient {
    void post(String url, byte[] body, String contentType, int flags, HttpCallback callback);
}
