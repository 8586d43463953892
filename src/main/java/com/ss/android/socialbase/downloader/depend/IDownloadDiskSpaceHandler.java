package com.ss.android.socialbase.downloader.depend;

/** Asked to free disk space when a download lacks room. */
public interface IDownloadDiskSpaceHandler {
    boolean cleanUpDisk(long availableBytes, long neededBytes, IDownloadDiskSpaceCallback callback);
}
