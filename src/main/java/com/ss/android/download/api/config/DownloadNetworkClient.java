package com.ss.android.download.api.config;

/** The host's HTTP POST, as the deep-link lookups see it. */
public interface DownloadNetworkClient extends NetworkClient {
}
