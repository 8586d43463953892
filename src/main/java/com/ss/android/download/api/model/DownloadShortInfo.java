package com.ss.android.download.api.model;

/** The progress of a task as the download button shows it. */
public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;

    public DownloadShortInfo() {
    }

    public DownloadShortInfo(long id, int status, long currentBytes, long totalBytes, String fileName) {
        this.id = id;
        this.status = status;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.fileName = fileName;
    }
}
