package com.ss.android.socialbase.appdownloader.notification;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app icons shown in download notifications, fetched once per task. */
public class NotificationIconCache {
    private static final NotificationIconCache INSTANCE = new NotificationIconCache();
    private final Map<Integer, Bitmap> icons = new ConcurrentHashMap<>();

    public static NotificationIconCache getInstance() {
        return INSTANCE;
    }

    public Bitmap getIcon(int id) {
        return icons.get(id);
    }

    /** Fetches the icon url on the IO pool and keeps the bitmap under the task id. */
    public void cacheIcon(final int id, final Object iconUrl) {
        if (iconUrl instanceof Bitmap) {
            icons.put(id, (Bitmap) iconUrl);
            return;
        }
        final String url = iconUrl == null ? null : String.valueOf(iconUrl);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                InputStream in = null;
                IDownloadHttpConnection connection = null;
                try {
                    connection = DownloadComponentManager.downloadWithConnection(true, 0, url, null);
                    if (connection == null) {
                        return;
                    }
                    in = connection.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        icons.put(id, bitmap);
                    }
                } catch (Exception ignored) {
                } finally {
                    DownloadUtils.safeClose(in);
                    if (connection != null) {
                        connection.end();
                    }
                }
            }
        });
    }
}
