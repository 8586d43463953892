package com.ss.android.socialbase.appdownloader.depend;

/** Told when a host install handler is done. */
public interface InstallCallback {
    void onInstallComplete();
}
