package executor;

import java.util.concurrent.ScheduledExecutorService;

/** Holder of the shared main-thread scheduled executor. */
public class MainScheduledExecutor {
    public static volatile ScheduledExecutorService INSTANCE;
}
