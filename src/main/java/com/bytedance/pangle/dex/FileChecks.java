package com.bytedance.pangle.dex;

import java.io.File;

/** Whether a file is present at the path (blank paths: false). */
public final class FileChecks {
    private FileChecks() {
    }

    public static boolean exists(String path) {
        return path != null && path.trim().length() > 0 && new File(path).exists();
    }
}
