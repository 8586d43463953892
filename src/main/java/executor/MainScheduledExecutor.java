package executor;

import java.util.concurrent.ScheduledExecutorService;

/** Holds the shared scheduler that runs its tasks on the main thread. */
public final class MainScheduledExecutor {
    public static ScheduledExecutorService INSTANCE;

    private MainScheduledExecutor() {
    }
}
