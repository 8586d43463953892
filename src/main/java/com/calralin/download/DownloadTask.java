package com.calralin.download;

import java.io.Serializable;

/**
 * One download: its id, target file, progress and state, and the caller's tag.
 */
public class DownloadTask {
    private final int id;
    private final String url;
    private final String targetFilePath;
    private Object tag;
    private volatile long soFarBytes;
    private volatile long totalBytes;
    private volatile boolean completed;
    private volatile boolean paused;
    private volatile boolean notificationRemoved;
    public boolean downloadEnablePause;

    public DownloadTask(int id, String url, String targetFilePath) {
        this.id = id;
        this.url = url;
        this.targetFilePath = targetFilePath;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public long getSmallFileSoFarBytes() {
        return soFarBytes;
    }

    public long getSmallFileTotalBytes() {
        return totalBytes;
    }

    public void setProgress(long soFarBytes, long totalBytes) {
        this.soFarBytes = soFarBytes;
        this.totalBytes = totalBytes;
    }

    public String getTargetFilePath() {
        return targetFilePath;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isNotificationRemoved() {
        return notificationRemoved;
    }

    public void setNotificationRemoved(boolean removed) {
        this.notificationRemoved = removed;
    }

    /** What a caller asks to download: the address, the file to write and whether pausing is offered. */
    public static class DownloadRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public final String url;
        public final String targetFilePath;
        public boolean enablePause = true;

        public DownloadRequest(String url, String targetFilePath) {
            this.url = url;
            this.targetFilePath = targetFilePath;
        }
    }
}
