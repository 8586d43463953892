package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared disk executor: one background thread, tasks in order. */
public class BackgroundExecutor implements Executor {
    public static BackgroundExecutor INSTANCE;

    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "disk-io");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable runnable) {
        worker.execute(runnable);
    }
}
