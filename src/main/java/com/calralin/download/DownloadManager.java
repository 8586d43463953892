package com.calralin.download;

import android.content.Context;
import android.util.SparseArray;

/**
 * Keeps the running download tasks by id.
 */
public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    private final SparseArray<DownloadTask> tasks = new SparseArray<>();
    private Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }

    public synchronized void addTask(DownloadTask task) {
        tasks.put(task.getId(), task);
    }

    public synchronized DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    public synchronized void cancelTask(int id) {
        tasks.remove(id);
    }
}
