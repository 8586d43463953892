package tasks;

import java.util.ArrayList;
import java.util.List;

/** A task's outcome, set once: its result or its exception; listeners hear of it when flushed. */
public class TaskSource<T> {
    public final Object lock = new Object();
    public boolean complete;
    public Exception exception;
    public Object result;
    public final Listeners listeners = new Listeners();

    /** Listeners waiting for the task's outcome. */
    public static class Listeners {
        private final List<OnComplete> pending = new ArrayList<>();

        public void add(OnComplete listener) {
            synchronized (pending) {
                pending.add(listener);
            }
        }

        /** Tells each waiting listener of the task's outcome, once. */
        public void flush(TaskSource<?> task) {
            List<OnComplete> ready;
            synchronized (pending) {
                ready = new ArrayList<>(pending);
                pending.clear();
            }
            for (OnComplete listener : ready) {
                listener.onComplete(task);
            }
        }
    }

    public interface OnComplete {
        void onComplete(TaskSource<?> task);
    }
}
