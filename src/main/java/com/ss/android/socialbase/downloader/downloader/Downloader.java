package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.depend.IDownloadCompleteHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.logger.Logger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * The download engine: keeps the tasks in memory, runs each transfer on the IO pool over
 * HttpURLConnection, resumes from the temporary file with a Range request, and reports each
 * status change to the task's listeners on the main thread.
 */
public class Downloader {
    private static final String TAG = "Downloader";
    public static final int ERROR_HTTP = 1004;
    public static final int ERROR_IO = 1005;
    public static final int ERROR_CANCELED = 1006;
    private static volatile Downloader instance;

    private final Map<Integer, DownloadInfo> infos = new ConcurrentHashMap<>();
    private final Map<Integer, List<IDownloadListener>> listeners = new ConcurrentHashMap<>();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<Integer, Integer> generations = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadNotificationEventListener> notificationListeners = new ConcurrentHashMap<>();
    private final Map<Integer, IDownloadFileUriProvider> uriProviders = new ConcurrentHashMap<>();
    private final List<IDownloadCompleteHandler> completeHandlers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IReserveWifiStatusListener reserveWifiStatusListener;

    private Downloader(Context context) {
        if (context != null && DownloadComponentManager.getAppContext() == null) {
            DownloadComponentManager.setAppContext(context);
        }
    }

    public static Downloader getInstance(Context context) {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader(context);
                }
            }
        }
        return instance;
    }

    /** Puts a task in and starts it, unless the same task is already running. */
    public int download(DownloadInfo info, IDownloadListener listener, IDownloadNotificationEventListener notificationListener,
                        IDownloadFileUriProvider uriProvider) {
        if (info == null || TextUtils.isEmpty(info.getUrl())) {
            return 0;
        }
        DownloadInfo known = infos.get(info.getId());
        if (known != null) {
            info = known;
        } else {
            infos.put(info.getId(), info);
        }
        if (listener != null) {
            setMainThreadListener(info.getId(), listener);
        }
        if (notificationListener != null) {
            notificationListeners.put(info.getId(), notificationListener);
        }
        if (uriProvider != null) {
            uriProviders.put(info.getId(), uriProvider);
        }
        if (info.getStatus() == -3 && !isDownloadSuccessAndFileNotExist(info)) {
            notifyStatus(info, -3, null);
            return info.getId();
        }
        start(info);
        return info.getId();
    }

    public void addDownloadCompleteHandler(IDownloadCompleteHandler handler) {
        if (handler != null && !completeHandlers.contains(handler)) {
            completeHandlers.add(handler);
        }
    }

    private void start(final DownloadInfo info) {
        if (running.containsKey(info.getId())) {
            return;
        }
        notifyStatus(info, 1, null);
        final int generation = nextGeneration(info.getId());
        // Registered before it runs, so a transfer that ends at once still removes its own entry.
        FutureTask<Void> future = new FutureTask<>(new Runnable() {
            @Override
            public void run() {
                transfer(info, generation);
            }
        }, null);
        running.put(info.getId(), future);
        DownloadComponentManager.getIOExecutor().execute(future);
    }

    /** Each start of a task gets a new number; a transfer of an older start stops writing. */
    private synchronized int nextGeneration(int id) {
        Integer current = generations.get(id);
        int next = current == null ? 1 : current + 1;
        generations.put(id, next);
        return next;
    }

    private boolean isCurrent(DownloadInfo info, int generation) {
        Integer current = generations.get(info.getId());
        return current != null && current == generation;
    }

    private void transfer(DownloadInfo info, int generation) {
        HttpURLConnection connection = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            if (info.isOnlyWifi() && !DownloadUtils.isWifi(DownloadComponentManager.getAppContext())) {
                running.remove(info.getId());
                notifyStatus(info, 11, null);
                RetryScheduler.getInstance().tryStartScheduleRetry(info);
                return;
            }
            notifyStatus(info, 2, null);
            File dir = new File(TextUtils.isEmpty(info.getSavePath()) ? DownloadUtils.getDownloadPath() : info.getSavePath());
            if (TextUtils.isEmpty(info.getSavePath())) {
                info.setSavePath(dir.getAbsolutePath());
            }
            if (TextUtils.isEmpty(info.getName())) {
                info.setName(DownloadUtils.fileNameFromUrl(info.getUrl()));
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new BaseException(ERROR_IO, "cannot create " + dir);
            }
            File temp = new File(info.getTempFilePath());
            long offset = temp.exists() ? temp.length() : 0;
            long connectStart = System.currentTimeMillis();
            connection = (HttpURLConnection) new URL(info.getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            for (String header : info.getExtraHeaders()) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    connection.setRequestProperty(header.substring(0, colon).trim(), header.substring(colon + 1).trim());
                }
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            info.setAllConnectTime(info.getAllConnectTime() + System.currentTimeMillis() - connectStart);
            if (code < 200 || code >= 300) {
                throw new BaseException(ERROR_HTTP, "http code " + code);
            }
            boolean append = offset > 0 && code == HttpURLConnection.HTTP_PARTIAL;
            if (!append) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            info.setTotalBytes(length < 0 ? -1 : offset + length);
            info.setCurBytes(offset);
            if (TextUtils.isEmpty(info.getMimeType()) && connection.getContentType() != null) {
                info.setMimeType(connection.getContentType());
            }
            info.markStart();
            notifyStatus(info, 3, null);
            notifyStatus(info, 4, null);
            input = connection.getInputStream();
            output = new FileOutputStream(temp, append);
            byte[] buffer = new byte[8192];
            int read;
            long lastReport = 0;
            boolean firstBytes = true;
            while ((read = input.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted() || info.getStatus() == -2 || info.getStatus() == -4
                        || !isCurrent(info, generation)) {
                    info.updateDownloadTime();
                    return;
                }
                output.write(buffer, 0, read);
                info.setCurBytes(info.getCurBytes() + read);
                if (firstBytes) {
                    info.setFirstSpeedTime(System.currentTimeMillis() - connectStart);
                    firstBytes = false;
                }
                long now = System.currentTimeMillis();
                if (now - lastReport >= info.getMinProgressTimeMsInterval()) {
                    lastReport = now;
                    synchronized (this) {
                        if (!isCurrent(info, generation)) {
                            info.updateDownloadTime();
                            return;
                        }
                        notifyStatus(info, 5, null);
                    }
                }
            }
            output.close();
            output = null;
            if (!isCurrent(info, generation)) {
                return;
            }
            info.updateDownloadTime();
            if (info.getTotalBytes() < 0) {
                info.setTotalBytes(info.getCurBytes());
            } else if (info.getCurBytes() < info.getTotalBytes()) {
                // The body ended short of its length: the task fails and keeps its temporary file for a Range resume.
                throw new BaseException(ERROR_IO, "body ended at " + info.getCurBytes() + " of " + info.getTotalBytes() + " bytes");
            }
            // Completion handlers may still rename the task; the temporary file then takes the final name.
            for (IDownloadCompleteHandler handler : completeHandlers) {
                if (handler.needHandle(info)) {
                    handler.handle(info);
                }
            }
            File target = new File(info.getTargetFilePath());
            if (target.exists()) {
                target.delete();
            }
            if (!temp.renameTo(target)) {
                throw new BaseException(ERROR_IO, "rename failed " + target);
            }
            running.remove(info.getId());
            notifyStatus(info, -3, null);
        } catch (BaseException e) {
            if (!isCurrent(info, generation)) {
                return;
            }
            info.updateDownloadTime();
            running.remove(info.getId());
            notifyStatus(info, -1, e);
        } catch (Throwable t) {
            if (!isCurrent(info, generation)) {
                return;
            }
            info.updateDownloadTime();
            running.remove(info.getId());
            if (info.getStatus() == -2 || info.getStatus() == -4) {
                return;
            }
            notifyStatus(info, -1, new BaseException(ERROR_IO, t));
        } finally {
            DownloadUtils.safeClose(input);
            DownloadUtils.safeClose(output);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void notifyStatus(final DownloadInfo info, final int status, final BaseException e) {
        final int oldStatus = info.getStatus();
        info.setStatus(status);
        if (Logger.debug()) {
            Logger.d(TAG, "task " + info.getId() + " status " + status);
        }
        if (oldStatus != status && status == 11 && reserveWifiStatusListener != null) {
            reserveWifiStatusListener.onStatusChanged(info, oldStatus, status);
        }
        List<IDownloadListener> list = listeners.get(info.getId());
        if (list == null || list.isEmpty()) {
            return;
        }
        final List<IDownloadListener> copy = new ArrayList<>(list);
        final DownloadInfo state = info.copy();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IDownloadListener listener : copy) {
                    switch (status) {
                        case 1:
                        case 2:
                            listener.onPrepare(state);
                            break;
                        case 3:
                            listener.onStart(state);
                            break;
                        case 4:
                        case 5:
                            listener.onProgress(state);
                            break;
                        case -1:
                            listener.onFailed(state, e);
                            break;
                        case -2:
                        case 11:
                            listener.onPause(state);
                            break;
                        case -3:
                            listener.onSuccessed(state);
                            break;
                        case -4:
                            listener.onCanceled(state);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    public DownloadInfo getDownloadInfo(int id) {
        return infos.get(id);
    }

    public DownloadInfo getDownloadInfo(String url, String savePath) {
        return infos.get(getDownloadId(url, savePath));
    }

    public int getDownloadId(String url, String savePath) {
        return DownloadInfo.generateId(url, savePath);
    }

    public List<DownloadInfo> getAllDownloadInfo() {
        return new ArrayList<>(infos.values());
    }

    public List<DownloadInfo> getSuccessedDownloadInfosWithMimeType(String mimeType) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : infos.values()) {
            if (info.getStatus() == -3 && TextUtils.equals(mimeType, info.getMimeType())) {
                result.add(info);
            }
        }
        return result;
    }

    public boolean isDownloadSuccessAndFileNotExist(DownloadInfo info) {
        if (info == null || info.getStatus() != -3) {
            return false;
        }
        String path = info.getTargetFilePath();
        return path == null || !new File(path).exists();
    }

    public boolean canResume(int id) {
        DownloadInfo info = infos.get(id);
        if (info == null) {
            return false;
        }
        int status = info.getStatus();
        return status > 0 && status <= 5 || status == -2 || status == -1 || status == 11;
    }

    public void pause(int id) {
        DownloadInfo info = infos.get(id);
        if (info == null || !(info.getStatus() > 0 && info.getStatus() <= 5 || info.getStatus() == 11)) {
            return;
        }
        Future<?> future = running.remove(id);
        nextGeneration(id);
        info.setStatus(-2);
        if (future != null) {
            future.cancel(true);
        }
        notifyStatus(info, -2, null);
    }

    public void resume(int id) {
        DownloadInfo info = infos.get(id);
        if (info != null && canResume(id)) {
            info.setAutoResumed(false);
            start(info);
        }
    }

    public void restart(int id) {
        DownloadInfo info = infos.get(id);
        if (info == null) {
            return;
        }
        cancelRunning(info);
        deleteFiles(info);
        info.setCurBytes(0);
        info.setTotalBytes(0);
        info.setStatus(0);
        start(info);
    }

    public void cancel(int id) {
        cancel(id, true);
    }

    public void cancel(int id, boolean deleteFile) {
        DownloadInfo info = infos.get(id);
        if (info == null) {
            return;
        }
        cancelRunning(info);
        if (deleteFile) {
            deleteFiles(info);
        }
        notifyStatus(info, -4, null);
        infos.remove(id);
        listeners.remove(id);
    }

    private void cancelRunning(DownloadInfo info) {
        Future<?> future = running.remove(info.getId());
        nextGeneration(info.getId());
        info.setStatus(-4);
        if (future != null) {
            future.cancel(true);
        }
    }

    private void deleteFiles(DownloadInfo info) {
        if (info.getTempFilePath() != null) {
            new File(info.getTempFilePath()).delete();
        }
        if (info.getTargetFilePath() != null) {
            new File(info.getTargetFilePath()).delete();
        }
    }

    public void restartAllFailedDownloadTasks(List<String> mimeTypes) {
        for (DownloadInfo info : infos.values()) {
            if (info.getStatus() == -1 && (mimeTypes == null || mimeTypes.contains(info.getMimeType()))) {
                restart(info.getId());
            }
        }
    }

    public void setMainThreadListener(int id, IDownloadListener listener) {
        setMainThreadListener(id, listener, true);
    }

    /** Adds the listener; with replace the task's earlier listeners are dropped first. */
    public void setMainThreadListener(int id, IDownloadListener listener, boolean replace) {
        if (listener == null) {
            return;
        }
        List<IDownloadListener> list = listeners.get(id);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(id, list);
        }
        if (replace) {
            list.clear();
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeTaskMainListener(int id) {
        listeners.remove(id);
    }

    public IDownloadNotificationEventListener getDownloadNotificationEventListener(int id) {
        return notificationListeners.get(id);
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider(int id) {
        return uriProviders.get(id);
    }

    public IReserveWifiStatusListener getReserveWifiStatusListener() {
        return reserveWifiStatusListener;
    }

    public void setReserveWifiStatusListener(IReserveWifiStatusListener listener) {
        reserveWifiStatusListener = listener;
    }

    /** Drops every task; the files stay. */
    public void clear() {
        for (Future<?> future : running.values()) {
            future.cancel(true);
        }
        running.clear();
        infos.clear();
        listeners.clear();
    }
}
