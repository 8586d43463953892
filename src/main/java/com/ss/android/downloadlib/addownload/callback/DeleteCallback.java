package com.ss.android.downloadlib.addownload.callback;

/** Deletes the download a prompt was about. */
public interface DeleteCallback {
    void delete();
}
