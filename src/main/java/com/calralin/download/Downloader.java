package com.calralin.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads requests over HTTP into their target files, one background thread each; a paused or
 * failed task resumes from the bytes already written. Each task is kept in DownloadManager.
 */
public final class Downloader {
    private static final Downloader INSTANCE = new Downloader();

    /** Told when a task ends: completed, or failed with its error. */
    public interface Listener {
        void onFinished(DownloadTask task, IOException error);
    }

    private final AtomicInteger nextId = new AtomicInteger(1);
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Map<Integer, Future<?>> running = new ConcurrentHashMap<>();
    private final Map<Integer, Listener> listeners = new ConcurrentHashMap<>();

    public static Downloader getInstance() {
        return INSTANCE;
    }

    /** Starts the request and gives the id of its task. */
    public int start(DownloadTask.DownloadRequest request, Listener listener) {
        DownloadTask task = new DownloadTask(nextId.getAndIncrement(), request.url, request.targetFilePath);
        task.downloadEnablePause = request.enablePause;
        DownloadManager.getInstance().addTask(task);
        if (listener != null) {
            listeners.put(task.getId(), listener);
        }
        submit(task);
        return task.getId();
    }

    public void pause(Integer id) {
        DownloadTask task = id == null ? null : DownloadManager.getInstance().getTask(id);
        if (task != null && !task.isCompleted()) {
            task.setPaused(true);
        }
    }

    public void resume(Integer id) {
        DownloadTask task = id == null ? null : DownloadManager.getInstance().getTask(id);
        if (task != null && task.isPaused() && !running.containsKey(id)) {
            task.setPaused(false);
            submit(task);
        }
    }

    /** Stops the task, deletes what it wrote and forgets it. */
    public void cancel(Integer id) {
        DownloadTask task = id == null ? null : DownloadManager.getInstance().getTask(id);
        if (task == null) {
            return;
        }
        Future<?> future = running.remove(id);
        if (future != null) {
            future.cancel(true);
        }
        task.setPaused(true);
        new File(task.getTargetFilePath()).delete();
        DownloadManager.getInstance().cancelTask(id);
        listeners.remove(id);
    }

    /** Whether a task is still downloading. */
    public boolean hasActiveTasks() {
        return !running.isEmpty();
    }

    private void submit(DownloadTask task) {
        FutureTask<Void> future = new FutureTask<>(() -> run(task), null);
        running.put(task.getId(), future);
        executor.execute(future);
    }

    private void run(DownloadTask task) {
        IOException error = null;
        try {
            download(task);
        } catch (IOException e) {
            error = e;
            task.setPaused(true);
        } finally {
            if (running.remove(task.getId()) == null) {
                new File(task.getTargetFilePath()).delete();
            }
        }
        Listener listener = listeners.get(task.getId());
        if (listener != null && (task.isCompleted() || error != null)) {
            listeners.remove(task.getId());
            listener.onFinished(task, error);
        }
    }

    private static void download(DownloadTask task) throws IOException {
        File file = new File(task.getTargetFilePath());
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        long done = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(task.getUrl()).openConnection();
        try {
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code + " for " + task.getUrl());
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            task.setProgress(done, total);
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                out.setLength(done);
                out.seek(done);
                byte[] buffer = new byte[8192];
                int n;
                while (!task.isPaused() && !Thread.currentThread().isInterrupted() && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    task.setProgress(done, total);
                }
            }
            if (!task.isPaused() && (total < 0 || done == total)) {
                task.setProgress(done, done);
                task.setCompleted(true);
            }
        } finally {
            connection.disconnect();
        }
    }
}
