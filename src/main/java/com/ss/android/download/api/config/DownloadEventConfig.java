package com.ss.android.download.api.config;

import com.ss.android.download.api.model.ProfilePostParams;

/** The host's event logger. */
public interface DownloadEventConfig {
    boolean isEnabled();

    void log(ProfilePostParams event);

    void logImmediately(ProfilePostParams event);
}
