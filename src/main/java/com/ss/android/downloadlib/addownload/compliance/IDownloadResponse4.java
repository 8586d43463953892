package com.ss.android.downloadlib.addownload.compliance;

/** The answer of a host GET. */
public interface IDownloadResponse4 {
    void onDataLoadSuccess(String body);

    void onDataLoadFailed(Throwable t);
}
