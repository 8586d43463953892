package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs session script tasks one after another: a task's end releases the next. */
public class IpCandidate implements AdSessionBase.Callback {
    private final ArrayDeque<AsyncTaskBase> queue = new ArrayDeque<>();
    private final Executor executor = Executors.newSingleThreadExecutor();
    public AsyncTaskBase pending;

    public synchronized void submit(AsyncTaskBase task) {
        task.callback = this;
        queue.add(task);
        if (pending == null) {
            release();
        }
    }

    /** Starts the next waiting task, if any. */
    public synchronized void release() {
        pending = queue.poll();
        if (pending != null) {
            pending.execute(executor);
        }
    }
}
