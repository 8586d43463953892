package com.ss.android.download.api.config;

/** The answer of a host POST. */
public interface RequestCallback extends HttpCallback {
}
