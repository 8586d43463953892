package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the notification item of each task and removes the shown notifications. */
public class DownloadNotificationManager {
    private static final DownloadNotificationManager INSTANCE = new DownloadNotificationManager();
    private final Map<Integer, AbsNotificationItem> items = new ConcurrentHashMap<>();

    public static DownloadNotificationManager getInstance() {
        return INSTANCE;
    }

    public void addNotification(AbsNotificationItem item) {
        if (item != null) {
            items.put(item.getId(), item);
        }
    }

    public AbsNotificationItem getNotificationItem(int id) {
        return items.get(id);
    }

    /** Removes the shown notification; the item stays. */
    public void hideNotification(int id) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(id);
        }
    }

    /** Removes the shown notification and forgets the item. */
    public AbsNotificationItem cancelNotification(int id) {
        hideNotification(id);
        return items.remove(id);
    }
}
