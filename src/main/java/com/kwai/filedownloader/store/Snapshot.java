package com.kwai.filedownloader.store;

import com.kwai.filedownloader.model.DownloadInfo2;

/**
 * The stored tasks at one moment; the reader reports the ones it changed or dropped.
 */
public interface Snapshot extends Iterable<DownloadInfo2> {
    void onUpdated(int taskId, DownloadInfo2 info);

    void onRemoved(DownloadInfo2 task);

    void onFinished();
}
