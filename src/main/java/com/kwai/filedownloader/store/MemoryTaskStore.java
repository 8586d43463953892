/*
 * In-memory task store keyed by task id, holding one model and one segment list per task in two
 * SparseArrays, each guarded by synchronizing on the array itself. Only segment inserts, segment
 * thread ids, model updates and removals change state; the other update callbacks do nothing.
 * Completion removes the model but leaves its segments, and snapshot always reports no tasks.
 */
package com.kwai.filedownloader.store;

import android.util.SparseArray;

import com.kwai.filedownloader.model.FileDownloadModel;
import com.kwai.filedownloader.model.DownloadSegment;
import com.kwai.filedownloader.util.FileDownloadLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MemoryTaskStore implements TaskStore {
    /**
     * Character table sliced by decode for the warning text.
     */
    private static short[] encodedChars = {8680, 8685, 8697, 8700, 8681, 8696, 8637, 8703, 8680, 8681, 8637, 8688, 8690, 8697, 8696, 8689, 8637, 8608, 8608, 8637, 8691, 8680, 8689, 8689, 8636};
    /**
     * Public so AsyncTaskStore can pass these arrays to the dispatcher; other code reading them
     * should lock on the same array.
     */
    public final SparseArray<FileDownloadModel> tasksById = new SparseArray<>();
    public final SparseArray<List<DownloadSegment>> segmentsById = new SparseArray<>();

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = encodedChars[start + i];
            char decoded = (char) (encoded ^ key);
            chars[i] = decoded;
        }
        return new String(chars);
    }

    private void putTask(FileDownloadModel task) {
        synchronized (this.tasksById) {
            this.tasksById.put(task.getId(), task);
        }
    }

    @Override
    public final void updateSegmentCount(int taskId, int segmentIndex) {
    }

    /**
     * Creates the task's list on first insert under the lock; duplicates are not checked, so
     * inserting the same segment twice stores it twice, and any exception, such as one from a null
     * segment, is swallowed.
     */
    @Override
    public final void insertSegment(DownloadSegment segment) {
        List<DownloadSegment> segments;
        try {
            int taskId = segment.getId();
            synchronized (this.segmentsById) {
                segments = this.segmentsById.get(taskId);
                if (segments == null) {
                    segments = new ArrayList<>();
                    this.segmentsById.put(taskId, segments);
                }
            }

            segments.add(segment);
        } catch (Exception e) {
        }
    }

    @Override
    public final void updateConnected(int taskId, long fileSize, String etag, String filename) {
    }

    /**
     * Sets the thread id only on the first segment with a matching index; does nothing if the task
     * has no list or no such index.
     */
    @Override
    public final void updateSegment(int taskId, int segmentIndex, long threadId) {
        List<DownloadSegment> segments;
        synchronized (this.segmentsById) {
            segments = this.segmentsById.get(taskId);
        }

        if (segments == null) {
            return;
        }

        for (DownloadSegment segment : segments) {
            if (segment.getIndex() == segmentIndex) {
                segment.setThreadId(threadId);
                break;
            }
        }
    }

    @Override
    public final void updatePaused(int taskId, long bytes) {
    }

    @Override
    public final void updateProgress(int taskId, long currentBytes) {
    }

    @Override
    public final void updateError(int taskId, Throwable throwable, long totalBytes) {
    }

    @Override
    public final void updateCompleted(int taskId, long totalBytes) {
        // Drops only the model; segment lists stay until removeSegments.
        remove(taskId);
    }

    @Override
    public final void updateRetry(int taskId, Throwable throwable) {
    }

    @Override
    public final void updateEtag(int taskId, String etag, long totalSize, long downloadSize, int speed) {
    }

    @Override
    public final FileDownloadModel find(int taskId) {
        synchronized (this.tasksById) {
            return this.tasksById.get(taskId);
        }
    }

    /**
     * Returns a fresh copy, so callers can iterate while other threads insert; an unknown task
     * gives an empty list.
     */
    @Override
    public final List<DownloadSegment> findSegments(int taskId) {
        try {
            List<DownloadSegment> segments = new ArrayList<>();
            List<DownloadSegment> value;
            synchronized (this.segmentsById) {
                value = this.segmentsById.get(taskId);
            }

            if (value != null) {
                segments.addAll(value);
            }

            return segments;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @Override
    public final void clear() {
        // Clears models only; segment lists survive a clear.
        synchronized (this.tasksById) {
            this.tasksById.clear();
        }
    }

    @Override
    public final boolean remove(int taskId) {
        synchronized (this.tasksById) {
            this.tasksById.remove(taskId);
        }

        // Always true, even when no task had that id.
        return true;
    }

    @Override
    public final void update(FileDownloadModel task) {
        // A null model is logged as a warning and ignored.
        if (task == null) {
            FileDownloadLogger.warn(this, decode(0, 25, 8605));
            return;
        }

        // An existing model with the same id is replaced; removing first ends in the same state as
        // a plain put.
        if (this.find(task.getId()) != null) {
            synchronized (this.tasksById) {
                this.tasksById.remove(task.getId());
                this.tasksById.put(task.getId(), task);
            }
        } else {
            this.putTask(task);
        }
    }

    @Override
    public final void onTaskStart(int taskId) {
    }

    @Override
    public final void updatePending(int taskId) {
    }

    @Override
    public final void removeSegments(int taskId) {
        try {
            synchronized (this.segmentsById) {
                this.segmentsById.remove(taskId);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final Snapshot snapshot() {
        // Always empty, so callers iterate over no tasks.
        return new NoopSnapshot();
    }

    /**
     * Iterator over no elements; next returns null rather than throwing NoSuchElementException.
     */
    public final class EmptyIterator implements Iterator<FileDownloadModel> {
        @Override
        public final boolean hasNext() {
            return false;
        }

        @Override
        public final FileDownloadModel next() {
            return null;
        }

        @Override
        public final void remove() {
        }
    }

    /**
     * Snapshot whose update, removal and finish callbacks do nothing.
     */
    public final class NoopSnapshot implements Snapshot {
        @Override
        public final Iterator<FileDownloadModel> iterator() {
            return new EmptyIterator();
        }

        @Override
        public final void onUpdated(int taskId, FileDownloadModel info) {
        }

        @Override
        public final void onRemoved(FileDownloadModel task) {
        }

        @Override
        public final void onFinished() {
        }
    }
}
