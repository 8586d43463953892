package com.ss.android.downloadlib.addownload.model;

/** The installed state of an ad's app: not installed, installed, or installed at a too-old version. */
public class AdInfoManager {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    public static final int STATUS_VERSION_MISMATCH = 2;
    private int status = STATUS_NOT_INSTALLED;
    private int versionCode;

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getInstalledVersion() {
        return versionCode;
    }

    /** Installed in any version. */
    public boolean isInstalled() {
        return status != STATUS_NOT_INSTALLED;
    }

    /** Installed in a version that meets the requirement. */
    public boolean isInstalledMatch() {
        return status == STATUS_INSTALLED;
    }
}
