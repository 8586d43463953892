package com.bytedance.pangle.dex;

import java.io.File;

/** Whether a file is present at the path (blank paths: false). */
public final class i_2 {
    private i_2() {
    }

    public static boolean a(String path) {
        return path != null && path.trim().length() > 0 && new File(path).exists();
    }
}
