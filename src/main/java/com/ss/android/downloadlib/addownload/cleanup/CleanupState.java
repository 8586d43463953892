package com.ss.android.downloadlib.addownload.cleanup;

import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a disk cleanup: prepare lists the leftover temporary files (".tp") of tasks that
 * are not running, clean deletes them, reset forgets the list, and apply empties the app's cache
 * directory.
 */
public class CleanupState {
    private static final List<File> PENDING = new ArrayList<>();

    public static synchronized void prepare() {
        PENDING.clear();
        String path = DownloadUtils.getDownloadPath();
        File[] files = path == null ? null : new File(path).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(".tp") && !isRunning(file)) {
                PENDING.add(file);
            }
        }
    }

    private static boolean isRunning(File temp) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return false;
        }
        for (DownloadInfo info : Downloader.getInstance(context).getAllDownloadInfo()) {
            if (temp.getAbsolutePath().equals(info.getTempFilePath()) && info.getStatus() > 0 && info.getStatus() <= 5) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void clean() {
        if (PENDING.isEmpty()) {
            prepare();
        }
        for (File file : PENDING) {
            file.delete();
        }
    }

    public static synchronized void reset() {
        PENDING.clear();
    }

    public static void apply(Context context) {
        if (context == null) {
            return;
        }
        File[] files = context.getCacheDir().listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
