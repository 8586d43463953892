package com.ss.android.downloadlib.addownload.cleanup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The urls whose downloads wait for disk space, their callbacks, and when the disk was last
 * cleaned. A cleanup tells every waiting callback once.
 */
public class DiskStats {
    private static final DiskStats INSTANCE = new DiskStats();
    private final Set<String> tracked = ConcurrentHashMap.newKeySet();
    private final Map<String, CleanupCallback> callbacks = new ConcurrentHashMap<>();
    private volatile long lastCleanupTime;

    public static DiskStats getInstance() {
        return INSTANCE;
    }

    public void track(String url) {
        if (url != null) {
            tracked.add(url);
        }
    }

    public boolean isTracked(String url) {
        return url != null && tracked.contains(url);
    }

    public void addCleanupTask(String url, CleanupCallback callback) {
        if (url != null && callback != null) {
            callbacks.put(url, callback);
        }
    }

    public void addCleanupTask(Object key, CleanupCallback callback) {
        addCleanupTask(String.valueOf(key), callback);
    }

    public long getLastCleanupTime() {
        return lastCleanupTime;
    }

    public void updateCleanupTime() {
        lastCleanupTime = System.currentTimeMillis();
        List<CleanupCallback> waiting = new ArrayList<>();
        for (String url : callbacks.keySet()) {
            CleanupCallback removed = callbacks.remove(url);
            if (removed != null) {
                waiting.add(removed);
            }
        }
        for (CleanupCallback callback : waiting) {
            callback.onCleanupFinished();
        }
    }
}
