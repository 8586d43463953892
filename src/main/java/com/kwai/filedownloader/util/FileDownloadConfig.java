package com.kwai.filedownloader.util;

/**
 * Download settings: syncDelayMs is how long AsyncTaskStore waits before writing a task through.
 */
public final class FileDownloadConfig {
    private static final FileDownloadConfig INSTANCE = new FileDownloadConfig();
    public long syncDelayMs = 2000;

    public static FileDownloadConfig getInstance() {
        return INSTANCE;
    }
}
