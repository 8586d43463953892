package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Answers for the tasks of this process: whether one can resume, and its notification click handler. */
public class DownloadProcessDispatcher {
    private static final DownloadProcessDispatcher INSTANCE = new DownloadProcessDispatcher();
    private final Map<Integer, INotificationClickCallback> clickCallbacks = new ConcurrentHashMap<>();

    public static DownloadProcessDispatcher getInstance() {
        return INSTANCE;
    }

    public boolean canResume(int id) {
        return DownloadComponentManager.getAppContext() != null
                && Downloader.getInstance(DownloadComponentManager.getAppContext()).canResume(id);
    }

    public INotificationClickCallback getNotificationClickCallback(int id) {
        return clickCallbacks.get(id);
    }

    public void setNotificationClickCallback(int id, INotificationClickCallback callback) {
        if (callback == null) {
            clickCallbacks.remove(id);
        } else {
            clickCallbacks.put(id, callback);
        }
    }
}
