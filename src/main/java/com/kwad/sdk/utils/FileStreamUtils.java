package com.kwad.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers for the SDK's caches and plugins.
 */
public final class FileStreamUtils {
    public static boolean isValidFile(File file) {
        return file != null && file.exists() && file.isFile() && file.length() > 0;
    }

    public static boolean isFileValid(String path) {
        return !TextUtils.isEmpty(path) && isValidFile(new File(path));
    }

    public static boolean fileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void delete(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteQuietly(new File(path));
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && (!file.exists() || file.delete());
    }

    /**
     * Deletes a file or a whole directory tree; failures are ignored.
     */
    public static void deleteQuietly(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteQuietly(child);
            }
        }
        file.delete();
    }

    public static void copyFile(File src, File dst) throws IOException {
        ensureFile(dst);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    public static void ensureDir(File dir) {
        if (dir != null && !dir.isDirectory()) {
            if (dir.exists()) {
                dir.delete();
            }
            dir.mkdirs();
        }
    }

    public static void ensureDirectory(File dir) throws IOException {
        ensureDir(dir);
        if (dir == null || !dir.isDirectory()) {
            throw new IOException("cannot create directory " + dir);
        }
    }

    public static void ensureFile(File file) throws IOException {
        ensureDirectory(file.getParentFile());
        if (file.isDirectory()) {
            deleteQuietly(file);
        }
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("cannot create file " + file);
        }
    }

    /**
     * Makes sure a downloaded file is there and readable before it is used.
     */
    public static void prepareFile(Context context, String name, File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new IOException("file missing: " + file);
        }
        file.setReadable(true);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /** A buffered stream on the file, or null when it cannot be opened. */
    public static java.io.BufferedInputStream openBufferedStream(String path) {
        try {
            return new java.io.BufferedInputStream(new java.io.FileInputStream(path));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
