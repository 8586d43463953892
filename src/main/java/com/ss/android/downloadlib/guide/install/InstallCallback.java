package com.ss.android.downloadlib.guide.install;

/** Told when the install step may start. */
public interface InstallCallback {
    void onInstall();
}
