package com.ss.android.download.api.config;

/** The host's permission settings; the library asks nothing of it yet. */
public interface DownloadPermissionConfig {
}
