package com.ss.android.download.api.config;

/** The host's part in installing apps; the library asks nothing of it yet. */
public interface AppInstallDelegate {
}
