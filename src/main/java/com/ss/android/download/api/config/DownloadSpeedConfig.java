package com.ss.android.download.api.config;

/** The host's say on downloading in the background. */
public interface DownloadSpeedConfig {
    boolean isAllowed(boolean backgroundDownload);
}
