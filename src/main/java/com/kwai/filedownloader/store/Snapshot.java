package com.kwai.filedownloader.store;

import com.kwai.filedownloader.model.FileDownloadModel;

/**
 * The stored tasks at one moment; the reader reports the ones it changed or dropped.
 */
public interface Snapshot extends Iterable<FileDownloadModel> {
    void onUpdated(int taskId, FileDownloadModel info);

    void onRemoved(FileDownloadModel task);

    void onFinished();
}
