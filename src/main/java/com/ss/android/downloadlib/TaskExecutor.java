package com.ss.android.downloadlib;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

/**
 * Where the library runs its work: execute on the IO pool, executeDelayed on the schedule pool,
 * postDelayed on the main thread, and a static execute that runs a task here and returns its
 * result (null when it throws).
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Task<T> {
        T call();
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static <T> T execute(Task<T> task) {
        try {
            return task.call();
        } catch (Exception e) {
            com.ss.android.downloadlib.log.ExceptionLogger.getInstance().logThrowable(e, "TaskExecutor");
            return null;
        }
    }

    public void execute(Runnable runnable) {
        DownloadComponentManager.submitIOTask(runnable);
    }

    public void executeDelayed(Runnable runnable) {
        executeDelayed(runnable, 0);
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        DownloadComponentManager.submitScheduleTask(runnable, delayMillis);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }
}
