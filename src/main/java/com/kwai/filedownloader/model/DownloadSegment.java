package com.kwai.filedownloader.model;

/**
 * One byte range of a task, downloaded by one thread.
 */
public class DownloadSegment {
    private final int id;
    private final int index;
    private long threadId;
    private long startOffset;
    private long currentOffset;
    private long endOffset;

    public DownloadSegment(int id, int index, long startOffset, long endOffset) {
        this.id = id;
        this.index = index;
        this.startOffset = startOffset;
        this.currentOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
