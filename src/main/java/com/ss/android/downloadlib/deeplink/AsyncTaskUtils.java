package com.ss.android.downloadlib.deeplink;

import android.os.AsyncTask;

/** Runs AsyncTasks on the thread pool executor. */
public class AsyncTaskUtils {
    @SafeVarargs
    public static <P, R> void execute(AsyncTask<P, ?, R> task, P... params) {
        if (task != null) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        }
    }
}
