package executor;

import java.util.concurrent.Executor;

/** Runs work off the main thread (execute) or on it (post). */
public abstract class BaseExecutor implements Executor {
    public final int kind;

    public BaseExecutor(int kind) {
        this.kind = kind;
    }

    public abstract boolean isMainThread();

    public abstract void post(Runnable runnable);

    /** Runs at once when already on the main thread, else posts. */
    public void runOnMain(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
