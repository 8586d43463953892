/*
 * Deletes stale files from a directory under the app's data directory, keeping the newest. A
 * lazily created singleton exposes scheduleCleanup, which records the current time and queues
 * cleanOldFiles through ScheduleUtils with a 10-second delay. Any Throwable from the cleanup is
 * logged rather than propagated. The directory name and the file-name prefix and suffix are built
 * at run time by decode.
 */
package com.kwad.components.core.cleanup;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.utils.ScheduleUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.concurrent.TimeUnit;

public final class CacheCleaner {
    private static short[] ENCODED = {11616, 11640, 11626, 11631, 11604, 11631, 11634, 11621, 11626, 11622, 11618, 11624};

    // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
    private static String decode(int start, int end, int key) {
        // A start greater than end gives a negative length and throws NegativeArraySizeException,
        // and an end past the array throws ArrayIndexOutOfBoundsException.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The holder class is loaded only when getInstance first touches it, so INSTANCE is created
     * once, on first use, under the JVM's class-initialization locking.
     */
    public static final class InstanceHolder {
        private static final CacheCleaner INSTANCE = new CacheCleaner();

        public static CacheCleaner getInstance() {
            return INSTANCE;
        }
    }

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return InstanceHolder.getInstance();
    }

    public final void scheduleCleanup(final Context context) {
        // Taken when the task is scheduled, not when it runs, so files written during the
        // 10-second delay are never older than the cut-off they are compared with.
        final long startTime = System.currentTimeMillis();
        ScheduleUtils.schedule(new Runnable() {
            @Override
            public final void run() {
                try {
                    cleanOldFiles(context, startTime);
                } catch (Throwable e) {
                    AdLogger.printStackTraceOnly(e);
                }
            }
        }, 10, TimeUnit.SECONDS);

    }

    private void cleanOldFiles(final Context context, final long startTime) {
        final File cacheDir = getCacheDir(context);
        // listFiles returns null when the directory is missing or unreadable, and the check below
        // treats that like an empty match.
        final File[] removeFiles = cacheDir.listFiles(new FileFilter() {
            private static short[] ENCODED = {-23115, -23128, -23105, -23120, -23108, -23112, -23118, -23044, -26643,
                    -26718, -26701, -26712};

            // Decodes the slice [start, end) of ENCODED, each value XOR-ed with key
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int index = 0; index < end - start; index++) {
                    chars[index] = (char) (ENCODED[start + index] ^ key);
                }
                return new String(chars);
            }

            @Override
            public final boolean accept(final File file) {
                final String fileName = file.getName();
                return fileName.startsWith(decode(0, 8, -23087)) && fileName.endsWith(decode(8, 12, -26685));
            }
        });
        if (removeFiles == null || removeFiles.length <= 0) {
            return;
        }
        // The cut-off is the newest matching file's modification time, capped at startTime.
        // Example: files at 100, 200 and 300 with startTime 250 give 250, so 100 and 200 are
        // deleted; with startTime 400 it is 300, and the newest file again survives.
        long lastFetchTime = 0L;
        for (File file : removeFiles) {
            lastFetchTime = Math.max(lastFetchTime, file.lastModified());
        }
        lastFetchTime = Math.min(startTime, lastFetchTime);
        for (File removeFile : removeFiles) {
            // A file may vanish between listing and deletion, and such files are skipped; the
            // result of delete is not checked.
            if (!removeFile.exists()) {
                continue;
            }
            // The strict less-than keeps every file that shares the newest timestamp.
            if (removeFile.lastModified() < lastFetchTime) {
                removeFile.delete();
            }
        }
    }

    private static File getCacheDir(final Context context) {
        ApplicationInfo that = context.getApplicationInfo();
        return new File(that.dataDir, decode(0, 12, 11531));
    }
}
