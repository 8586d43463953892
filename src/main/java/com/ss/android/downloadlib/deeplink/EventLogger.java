package com.ss.android.downloadlib.deeplink;

import java.io.File;

/** File facts written into events. */
public class EventLogger {
    /** The file's last-modified time, 0 when it does not exist. */
    public static long getFileTimestamp(File file) {
        return file == null || !file.exists() ? 0L : file.lastModified();
    }
}
