package com.kwai.filedownloader.store;

import android.util.SparseArray;

import com.kwai.filedownloader.model.FileDownloadModel;
import com.kwai.filedownloader.model.DownloadSegment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lasting copy of the task store that AsyncTaskStore writes through to. Its snapshot lists
 * the kept tasks and brings the caller's memory maps in line with what the reader keeps.
 */
public final class TaskDispatcher implements TaskStore {
    private final SparseArray<FileDownloadModel> tasks = new SparseArray<>();
    private final SparseArray<List<DownloadSegment>> segments = new SparseArray<>();

    @Override
    public synchronized void updateSegmentCount(int taskId, int segmentCount) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setSegmentCount(segmentCount);
        }
    }

    @Override
    public synchronized void insertSegment(DownloadSegment segment) {
        if (segment == null) {
            return;
        }
        List<DownloadSegment> list = segments.get(segment.getId());
        if (list == null) {
            list = new ArrayList<>();
            segments.put(segment.getId(), list);
        }
        list.add(segment);
    }

    @Override
    public synchronized void updateConnected(int taskId, long fileSize, String etag, String filename) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setTotal(fileSize);
            info.setEtag(etag);
            info.setFilename(filename);
            info.setStatus(FileDownloadModel.STATUS_CONNECTED);
        }
    }

    @Override
    public synchronized void updateSegment(int taskId, int segmentIndex, long threadId) {
        List<DownloadSegment> list = segments.get(taskId);
        if (list != null) {
            for (DownloadSegment segment : list) {
                if (segment.getIndex() == segmentIndex) {
                    segment.setThreadId(threadId);
                }
            }
        }
    }

    @Override
    public synchronized void updatePaused(int taskId, long bytes) {
        setProgress(taskId, bytes, FileDownloadModel.STATUS_PAUSED);
    }

    @Override
    public synchronized void updateProgress(int taskId, long currentBytes) {
        setProgress(taskId, currentBytes, FileDownloadModel.STATUS_PROGRESS);
    }

    @Override
    public synchronized void updateError(int taskId, Throwable throwable, long totalBytes) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setErrorMsg(String.valueOf(throwable));
            info.setSoFar(totalBytes);
            info.setStatus(FileDownloadModel.STATUS_ERROR);
        }
    }

    @Override
    public synchronized void updateCompleted(int taskId, long totalBytes) {
        remove(taskId);
    }

    @Override
    public synchronized void updateRetry(int taskId, Throwable throwable) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setErrorMsg(String.valueOf(throwable));
            info.setStatus(FileDownloadModel.STATUS_RETRY);
        }
    }

    @Override
    public synchronized void updateEtag(int taskId, String etag, long totalSize, long downloadSize, int speed) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setEtag(etag);
            info.setTotal(totalSize);
            info.setSoFar(downloadSize);
        }
    }

    @Override
    public synchronized FileDownloadModel find(int taskId) {
        return tasks.get(taskId);
    }

    @Override
    public synchronized List<DownloadSegment> findSegments(int taskId) {
        List<DownloadSegment> list = segments.get(taskId);
        return list == null ? new ArrayList<DownloadSegment>() : new ArrayList<>(list);
    }

    @Override
    public synchronized void clear() {
        tasks.clear();
        segments.clear();
    }

    @Override
    public synchronized boolean remove(int taskId) {
        boolean had = tasks.get(taskId) != null;
        tasks.remove(taskId);
        segments.remove(taskId);
        return had;
    }

    @Override
    public synchronized void update(FileDownloadModel task) {
        if (task != null) {
            tasks.put(task.getId(), task);
        }
    }

    @Override
    public synchronized void onTaskStart(int taskId) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setStatus(FileDownloadModel.STATUS_STARTED);
        }
    }

    @Override
    public synchronized void updatePending(int taskId) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setStatus(FileDownloadModel.STATUS_PENDING);
        }
    }

    @Override
    public synchronized void removeSegments(int taskId) {
        segments.remove(taskId);
    }

    @Override
    public Snapshot snapshot() {
        return createSnapshot(null, null);
    }

    /**
     * The kept tasks; a reader's onUpdated/onRemoved also apply to the given memory maps.
     */
    public Snapshot createSnapshot(final SparseArray<FileDownloadModel> memoryTasks, final SparseArray<List<DownloadSegment>> memorySegments) {
        final List<FileDownloadModel> list = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < tasks.size(); i++) {
                list.add(tasks.valueAt(i));
            }
        }
        return new Snapshot() {
            @Override
            public Iterator<FileDownloadModel> iterator() {
                return list.iterator();
            }

            @Override
            public void onUpdated(int taskId, FileDownloadModel info) {
                update(info);
                if (memoryTasks != null && info != null) {
                    synchronized (memoryTasks) {
                        memoryTasks.put(info.getId(), info);
                    }
                }
            }

            @Override
            public void onRemoved(FileDownloadModel task) {
                if (task == null) {
                    return;
                }
                remove(task.getId());
                if (memoryTasks != null) {
                    synchronized (memoryTasks) {
                        memoryTasks.remove(task.getId());
                    }
                }
                if (memorySegments != null) {
                    synchronized (memorySegments) {
                        memorySegments.remove(task.getId());
                    }
                }
            }

            @Override
            public void onFinished() {
                if (memoryTasks == null) {
                    return;
                }
                synchronized (memoryTasks) {
                    for (FileDownloadModel info : list) {
                        if (find(info.getId()) != null && memoryTasks.get(info.getId()) == null) {
                            memoryTasks.put(info.getId(), info);
                        }
                    }
                }
                if (memorySegments != null) {
                    synchronized (memorySegments) {
                        for (FileDownloadModel info : list) {
                            List<DownloadSegment> kept = findSegments(info.getId());
                            if (!kept.isEmpty()) {
                                memorySegments.put(info.getId(), kept);
                            }
                        }
                    }
                }
            }
        };
    }

    private void setProgress(int taskId, long bytes, int status) {
        FileDownloadModel info = tasks.get(taskId);
        if (info != null) {
            info.setSoFar(bytes);
            info.setStatus(status);
        }
    }
}
