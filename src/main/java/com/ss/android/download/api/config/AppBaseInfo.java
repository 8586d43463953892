package com.ss.android.download.api.config;

/** The host app's name and whether installed versions are checked. */
public class AppBaseInfo {
    public String name;
    public boolean versionCheckEnabled;

    public AppBaseInfo(String name, boolean versionCheckEnabled) {
        this.name = name;
        this.versionCheckEnabled = versionCheckEnabled;
    }

    public boolean isVersionCheckEnabled() {
        return versionCheckEnabled;
    }
}
