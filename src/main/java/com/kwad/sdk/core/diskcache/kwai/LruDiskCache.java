package com.kwad.sdk.core.diskcache.kwai;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A size-bounded file cache in one directory: an entry is the file named by its key; when the
 * total passes maxSize the least recently used entries are deleted.
 */
public final class LruDiskCache {
    private static final String TEMP_SUFFIX = ".tmp";
    private final File directory;
    private final long maxSize;

    private LruDiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static LruDiskCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (maxSize <= 0 || valueCount <= 0) {
            throw new IllegalArgumentException("maxSize <= 0 or valueCount <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        return new LruDiskCache(directory, maxSize);
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * The entry's file, or null when absent; reading marks it as recently used.
     */
    public synchronized File get(String key) {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return file;
    }

    public File newTempFile(String key) {
        directory.mkdirs();
        return new File(directory, key + "." + System.nanoTime() + TEMP_SUFFIX);
    }

    public synchronized boolean commit(File tempFile, String key) {
        File target = new File(directory, key);
        if (target.exists()) {
            target.delete();
        }
        boolean ok = tempFile.renameTo(target);
        if (!ok) {
            tempFile.delete();
        }
        trimToSize();
        return ok;
    }

    public synchronized boolean remove(String key) throws IOException {
        File file = new File(directory, key);
        if (!file.exists()) {
            return false;
        }
        if (!file.delete()) {
            throw new IOException("failed to delete " + file);
        }
        return true;
    }

    public synchronized void delete() throws IOException {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.delete()) {
                    throw new IOException("failed to delete " + file);
                }
            }
        }
    }

    public synchronized long size() {
        long total = 0;
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                total += file.length();
            }
        }
        return total;
    }

    private void trimToSize() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long total = 0;
        for (File file : files) {
            if (!file.getName().endsWith(TEMP_SUFFIX)) {
                total += file.length();
            }
        }
        for (File file : files) {
            if (total <= maxSize) {
                break;
            }
            if (file.getName().endsWith(TEMP_SUFFIX)) {
                continue;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }
}
