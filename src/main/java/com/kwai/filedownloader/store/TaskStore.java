package com.kwai.filedownloader.store;

import com.kwai.filedownloader.model.FileDownloadModel;
import com.kwai.filedownloader.model.DownloadSegment;

import java.util.List;

/**
 * Keeps download tasks and their segments, and their state changes.
 */
public interface TaskStore {
    void updateSegmentCount(int taskId, int segmentCount);

    void insertSegment(DownloadSegment segment);

    void updateConnected(int taskId, long fileSize, String etag, String filename);

    void updateSegment(int taskId, int segmentIndex, long threadId);

    void updatePaused(int taskId, long bytes);

    void updateProgress(int taskId, long currentBytes);

    void updateError(int taskId, Throwable throwable, long totalBytes);

    void updateCompleted(int taskId, long totalBytes);

    void updateRetry(int taskId, Throwable throwable);

    void updateEtag(int taskId, String etag, long totalSize, long downloadSize, int speed);

    FileDownloadModel find(int taskId);

    List<DownloadSegment> findSegments(int taskId);

    void clear();

    boolean remove(int taskId);

    void update(FileDownloadModel task);

    void onTaskStart(int taskId);

    void updatePending(int taskId);

    void removeSegments(int taskId);

    Snapshot snapshot();
}
