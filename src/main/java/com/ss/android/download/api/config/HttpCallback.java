package com.ss.android.download.api.config;

/** The answer of a host HTTP request: the body, or the error. */
public interface HttpCallback {
    void onResponse(String body);

    void onError(Throwable t);
}
