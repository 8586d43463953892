package com.kwai.filedownloader;

/**
 * A download's listener: completed when the task ends, error when it fails.
 */
public abstract class FileDownloadListener {
    public void completed(a_2 task) {
    }

    public void error(a_2 task, Throwable e) {
    }
}
