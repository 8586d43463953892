package com.kwai.filedownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * One download: setTag sets the tag, setPath the target path, setOverwrite whether the target
 * may be overwritten, setListener the listener; start copies the URL (http, https or file) to the path on a
 * background thread. getStatus gives the status: -3 done, -1 failed, 1 pending, 3 running.
 */
public final class FileDownloadTask {
    public static final int STATUS_COMPLETED = -3;
    public static final int STATUS_ERROR = -1;

    private final String url;
    private Object tag;
    private String path;
    private boolean overwrite;
    private FileDownloadListener listener;
    private volatile int status = 1;

    FileDownloadTask(String url) {
        this.url = url;
    }

    public FileDownloadTask setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public FileDownloadTask setPath(String path) {
        this.path = path;
        return this;
    }

    public FileDownloadTask setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public FileDownloadTask setListener(FileDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public int getStatus() {
        return status;
    }

    public void start() {
        Thread thread = new Thread(this::run, "ksad-file-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void run() {
        status = 3;
        File partial = null;
        try {
            File target = new File(path);
            if (target.exists() && !overwrite) {
                status = STATUS_COMPLETED;
            } else {
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                URLConnection connection = new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    partial = target;
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                status = STATUS_COMPLETED;
            }
        } catch (Throwable e) {
            if (partial != null) {
                partial.delete();
            }
            status = STATUS_ERROR;
            if (listener != null) {
                listener.error(this, e);
            }
            return;
        }
        if (listener != null) {
            listener.completed(this);
        }
    }
}
