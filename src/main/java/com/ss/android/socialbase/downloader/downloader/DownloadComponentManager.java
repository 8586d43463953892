package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadDiskSpaceHandler;
import com.ss.android.socialbase.downloader.monitor.IDownloadMonitorListener;
import com.ss.android.socialbase.downloader.monitor.InnerEventListener;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The engine's shared parts: the application context, the thread pools and the host hooks. */
public class DownloadComponentManager {
    private static Context appContext;
    private static final ExecutorService CPU_EXECUTOR = Executors.newFixedThreadPool(2);
    private static final ExecutorService IO_EXECUTOR = Executors.newCachedThreadPool();
    private static final ScheduledExecutorService SCHEDULE_EXECUTOR = Executors.newSingleThreadScheduledExecutor();
    private static InnerEventListener eventListener;
    private static IDownloadMonitorListener downloadMonitorListener;
    private static IDownloadDiskSpaceHandler diskSpaceHandler;
    private static boolean autoRefreshUnSuccessTask = true;
    private static boolean notAutoRebootService;

    /** The application of the given context; a later application replaces an earlier one. */
    public static synchronized void setAppContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static synchronized Context getAppContext() {
        return appContext;
    }

    public static ExecutorService getCPUThreadExecutor() {
        return CPU_EXECUTOR;
    }

    public static ExecutorService getIOExecutor() {
        return IO_EXECUTOR;
    }

    public static void submitIOTask(Runnable task) {
        IO_EXECUTOR.execute(task);
    }

    public static void submitScheduleTask(Runnable task) {
        SCHEDULE_EXECUTOR.schedule(task, 0, TimeUnit.MILLISECONDS);
    }

    public static void submitScheduleTask(Runnable task, long delay, TimeUnit unit) {
        SCHEDULE_EXECUTOR.schedule(task, delay, unit);
    }

    public static void submitScheduleTask(Runnable task, long delayMillis) {
        SCHEDULE_EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /** The engine's events go to the host listener, or nowhere when none is set. */
    public static InnerEventListener getEventListener() {
        if (eventListener == null) {
            return new InnerEventListener() {
                @Override
                public void onEvent(int downloadId, String name, JSONObject data) {
                }

                @Override
                public void onUnityEvent(int downloadId, String name, JSONObject data) {
                }
            };
        }
        return eventListener;
    }

    public static void setEventListener(InnerEventListener listener) {
        eventListener = listener;
    }

    public static IDownloadMonitorListener getDownloadMonitorListener() {
        return downloadMonitorListener;
    }

    public static void setDownloadMonitorListener(IDownloadMonitorListener listener) {
        downloadMonitorListener = listener;
    }

    public static IDownloadDiskSpaceHandler getDiskSpaceHandler() {
        return diskSpaceHandler;
    }

    public static void setDiskSpaceHandler(IDownloadDiskSpaceHandler handler) {
        diskSpaceHandler = handler;
    }

    public static boolean needAutoRefreshUnSuccessTask() {
        return autoRefreshUnSuccessTask;
    }

    public static boolean notAutoRebootService() {
        return notAutoRebootService;
    }

    /** The brand constants are fixed in DownloadConstants; nothing to load. */
    public static void ensureOPPO() {
    }

    /**
     * Opens a GET connection to the url; null when it fails or the server does not answer 2xx.
     * The extra headers are "name: value" strings.
     */
    public static IDownloadHttpConnection downloadWithConnection(boolean needDefaultHttpService, int maxBytes, String url,
                                                                 List<String> headers) throws IOException {
        if (url == null) {
            return null;
        }
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        if (headers != null) {
            for (String header : headers) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
        }
        final int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            return null;
        }
        return new IDownloadHttpConnection() {
            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }

            @Override
            public int getResponseCode() {
                return code;
            }

            @Override
            public String getResponseHeaderField(String name) {
                return connection.getHeaderField(name);
            }

            @Override
            public void end() {
                connection.disconnect();
            }
        };
    }
}
