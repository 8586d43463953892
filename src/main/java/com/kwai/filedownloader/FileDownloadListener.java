package com.kwai.filedownloader;

/**
 * A download's listener: completed when the task ends, error when it fails.
 */
public abstract class FileDownloadListener {
    public void completed(FileDownloadTask task) {
    }

    public void error(FileDownloadTask task, Throwable e) {
    }
}
