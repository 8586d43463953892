package com.ss.android.downloadlib.addownload.cleanup;

/** Told when a disk cleanup for a download has run. */
public interface CleanupCallback {
    default void onCleanupFinished() {
    }
}
