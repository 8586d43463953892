/*
 * Task store that answers every read from an in-memory MemoryTaskStore and copies state to a
 * TaskDispatcher only after a delay. onTaskStart schedules a handler message keyed by task id;
 * when it fires, the handler thread flushes that task's model and segments to the dispatcher and
 * adds the id to pendingIds, and only ids in that list have later updates mirrored to the
 * dispatcher. Paused, error and completed updates cancel or wait out the scheduled flush so the
 * dispatcher has a baseline before the final state. pendingIds, currentId and waitingThread are
 * shared between caller threads and the handler thread.
 */
package com.kwai.filedownloader.store;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.kwai.filedownloader.model.FileDownloadModel;
import com.kwai.filedownloader.model.DownloadSegment;
import com.kwai.filedownloader.util.FileDownloadConfig;
import com.kwai.filedownloader.util.FileDownloadUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;

public final class AsyncTaskStore implements TaskStore {
    /**
     * Character table sliced by decode for the handler thread's name.
     */
    private static short[] encodedChars = {3544, 3567, 3559, 3555, 3582, 3522, 3563, 3556, 3566, 3557, 3580, 3567, 3576, 3550, 3557, 3534, 3528};
    /**
     * Ids already flushed to the dispatcher; copy-on-write lets caller threads check membership
     * while the handler thread adds to it.
     */
    private volatile List<Integer> pendingIds = new CopyOnWriteArrayList<>();
    /**
     * Id the handler thread is flushing at the moment, or 0 when idle; message id 0 is also the
     * wake-up signal, so the scheme relies on nonzero task ids.
     */
    private AtomicInteger currentId = new AtomicInteger();
    private final MemoryTaskStore memoryStore = new MemoryTaskStore();
    private final TaskDispatcher dispatcher = new TaskDispatcher();
    /**
     * Delay between onTaskStart and the flush that first writes a task to the dispatcher.
     */
    private final long timeoutMs;
    private Handler handler;
    /**
     * Caller thread parked until the handler finishes a flush; null when no one waits.
     */
    private volatile Thread waitingThread;

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            short encoded = encodedChars[start + i];
            char decoded = (char) (encoded ^ key);
            chars[i] = decoded;
        }
        return new String(chars);
    }

    public AsyncTaskStore() {
        this.timeoutMs = FileDownloadConfig.getInstance().syncDelayMs;
        // Priority 10 is Android's background thread priority.
        HandlerThread thread = new HandlerThread(FileDownloadUtils.getThreadName(decode(0, 17, 3466)), 10);
        thread.start();
        // Message 0 only wakes a waiting thread; any other message id flushes that task to the dispatcher.
        this.handler = new Handler(thread.getLooper(), new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                int msgId = msg.what;
                // A wake-up message is queued behind any flush in progress, and the handler runs
                // messages in order, so by the time it runs that flush has finished.
                if (msgId == 0) {
                    if (waitingThread != null) {
                        LockSupport.unpark(waitingThread);
                        waitingThread = null;
                    }
                } else {
                    try {
                        // Published before the flush so a caller finishing the same task knows to
                        // wait rather than flush a second time.
                        currentId.set(msgId);
                        flushTask(msgId);
                        // Added only after the flush so no mirrored update can reach the
                        // dispatcher before the baseline copy.
                        pendingIds.add(msgId);
                    } finally {
                        // Reset and wake any waiter in finally so a failing flush never leaves a
                        // caller parked.
                        currentId.set(0);
                        if (waitingThread != null) {
                            LockSupport.unpark(waitingThread);
                            waitingThread = null;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Cancels the delayed flush for the task; if the handler is flushing it right now, parks the
     * caller until a wake-up, otherwise copies the task to the dispatcher on the caller's thread.
     * Either way the dispatcher holds the baseline afterwards.
     */
    private void waitOrFlush(int taskId) {
        this.handler.removeMessages(taskId);
        if (this.currentId.get() == taskId) {
            // Set before the wake-up message is sent so the handler sees which thread to unpark.
            this.waitingThread = Thread.currentThread();
            this.handler.sendEmptyMessage(0);
            LockSupport.park();
        } else {
            this.flushTask(taskId);
        }
    }

    /**
     * Writes the in-memory model, then replaces the dispatcher's segments for the task: removes
     * all of them and inserts each in-memory segment again.
     */
    private void flushTask(int taskId) {
        this.dispatcher.update(this.memoryStore.find(taskId));
        List<DownloadSegment> segments = this.memoryStore.findSegments(taskId);
        this.dispatcher.removeSegments(taskId);
        for (DownloadSegment segment : segments) {
            this.dispatcher.insertSegment(segment);
        }
    }

    private boolean isNotPending(int taskId) {
        return !this.pendingIds.contains(taskId);
    }

    @Override
    public final void updateSegmentCount(int taskId, int segmentIndex) {
        this.memoryStore.updateSegmentCount(taskId, segmentIndex);
        // Before the first flush the change lives only in memory; the flush copies it later.
        if (isNotPending(taskId)) {
            return;
        }
        this.dispatcher.updateSegmentCount(taskId, segmentIndex);
    }

    @Override
    public final void insertSegment(DownloadSegment segment) {
        this.memoryStore.insertSegment(segment);
        if (isNotPending(segment.getId())) {
            return;
        }
        this.dispatcher.insertSegment(segment);
    }

    @Override
    public final void updateConnected(int taskId, long fileSize, String etag, String filename) {
        this.memoryStore.updateConnected(taskId, fileSize, etag, filename);
        if (isNotPending(taskId)) {
            return;
        }
        this.dispatcher.updateConnected(taskId, fileSize, etag, filename);
    }

    @Override
    public final void updateSegment(int taskId, int segmentIndex, long threadId) {
        this.memoryStore.updateSegment(taskId, segmentIndex, threadId);
        if (isNotPending(taskId)) {
            return;
        }
        this.dispatcher.updateSegment(taskId, segmentIndex, threadId);
    }

    /**
     * Makes sure the dispatcher has the task, records the pause there and drops the id from
     * pendingIds, so later updates stay in memory until another onTaskStart flush.
     */
    @Override
    public final void updatePaused(int taskId, long bytes) {
        this.memoryStore.updatePaused(taskId, bytes);
        // Example: task 5 paused before its delay ends: removeMessages(5) cancels the flush,
        // currentId is 0, so flushTask(5) runs here before updatePaused.
        if (isNotPending(taskId)) {
            waitOrFlush(taskId);
        }
        this.dispatcher.updatePaused(taskId, bytes);
        this.pendingIds.remove(Integer.valueOf(taskId));
    }

    @Override
    public final void updateProgress(int taskId, long currentBytes) {
        this.memoryStore.updateProgress(taskId, currentBytes);
        if (isNotPending(taskId)) {
            return;
        }
        this.dispatcher.updateProgress(taskId, currentBytes);
    }

    @Override
    public final void updateError(int taskId, Throwable throwable, long totalBytes) {
        // Same order as updatePaused: baseline, then the error, then removal from pendingIds.
        this.memoryStore.updateError(taskId, throwable, totalBytes);
        if (isNotPending(taskId)) {
            waitOrFlush(taskId);
        }
        this.dispatcher.updateError(taskId, throwable, totalBytes);
        this.pendingIds.remove(Integer.valueOf(taskId));
    }

    /**
     * memoryStore.updateCompleted drops the model from memory. For a task never flushed, the
     * delayed flush is cancelled and the dispatcher is told only if a flush was running at that
     * moment; otherwise the dispatcher never hears of the task.
     */
    @Override
    public final void updateCompleted(int taskId, long totalBytes) {
        this.memoryStore.updateCompleted(taskId, totalBytes);
        if (isNotPending(taskId)) {
            this.handler.removeMessages(taskId);
            if (this.currentId.get() == taskId) {
                this.waitingThread = Thread.currentThread();
                this.handler.sendEmptyMessage(0);
                LockSupport.park();
                this.dispatcher.updateCompleted(taskId, totalBytes);
            }
        } else {
            this.dispatcher.updateCompleted(taskId, totalBytes);
        }

        this.pendingIds.remove(Integer.valueOf(taskId));
    }

    @Override
    public final void updateRetry(int taskId, Throwable throwable) {
        this.memoryStore.updateRetry(taskId, throwable);
        if (isNotPending(taskId)) {
            return;
        }

        this.dispatcher.updateRetry(taskId, throwable);
    }

    @Override
    public final void updateEtag(int taskId, String etag, long totalSize, long downloadSize, int speed) {
        this.memoryStore.updateEtag(taskId, etag, totalSize, downloadSize, speed);
        if (isNotPending(taskId)) {
            return;
        }

        this.dispatcher.updateEtag(taskId, etag, totalSize, downloadSize, speed);
    }

    /**
     * All reads come from memory, which holds updates not yet mirrored to the dispatcher.
     */
    @Override
    public final FileDownloadModel find(int taskId) {
        return this.memoryStore.find(taskId);
    }

    @Override
    public final List<DownloadSegment> findSegments(int taskId) {
        return this.memoryStore.findSegments(taskId);
    }

    @Override
    public final void clear() {
        this.memoryStore.clear();
        this.dispatcher.clear();
    }

    @Override
    public final boolean remove(int taskId) {
        // Removes from both stores regardless of pending state; the result reflects only the
        // memory store.
        this.dispatcher.remove(taskId);
        return this.memoryStore.remove(taskId);
    }

    @Override
    public final void update(FileDownloadModel task) {
        this.memoryStore.update(task);
        if (isNotPending(task.getId())) {
            return;
        }
        this.dispatcher.update(task);
    }

    @Override
    public final void onTaskStart(int taskId) {
        // Message what is the task id, so removeMessages(taskId) can cancel exactly this flush.
        this.handler.sendEmptyMessageDelayed(taskId, this.timeoutMs);
    }

    @Override
    public final void updatePending(int taskId) {
        this.memoryStore.updatePending(taskId);
        if (isNotPending(taskId)) {
            return;
        }
        this.dispatcher.updatePending(taskId);
    }

    @Override
    public final void removeSegments(int taskId) {
        this.memoryStore.removeSegments(taskId);
        if (isNotPending(taskId)) {
            return;
        }

        this.dispatcher.removeSegments(taskId);
    }

    @Override
    public final Snapshot snapshot() {
        // Hands the memory store's live arrays to the dispatcher rather than copies.
        TaskDispatcher dispatcher = this.dispatcher;
        MemoryTaskStore memoryStore = this.memoryStore;
        return dispatcher.createSnapshot(memoryStore.tasksById, memoryStore.segmentsById);
    }
}
