package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The shared executor for disk work: one background thread, tasks in order. */
public class BackgroundExecutor implements Executor {
    public static volatile BackgroundExecutor INSTANCE;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "disk-io");
        thread.setDaemon(true);
        return thread;
    });

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
