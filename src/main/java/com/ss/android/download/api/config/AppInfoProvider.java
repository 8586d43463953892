package com.ss.android.download.api.config;

/** Host information about the app; the library asks nothing of it yet. */
public interface AppInfoProvider {
}
