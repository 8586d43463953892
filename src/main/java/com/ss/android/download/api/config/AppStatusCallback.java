package com.ss.android.download.api.config;

/** The host's say on starting a download. */
public interface AppStatusCallback {
    boolean isEnabled();

    long getTimeout();

    boolean handleDownloadStart(int id, String url, boolean fromClick, long lastTime);
}
