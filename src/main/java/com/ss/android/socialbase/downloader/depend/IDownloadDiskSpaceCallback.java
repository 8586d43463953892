package com.ss.android.socialbase.downloader.depend;

/** Told when a disk cleanup has freed space. */
public interface IDownloadDiskSpaceCallback {
    void onDiskCleaned();
}
