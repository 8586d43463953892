package com.uc.crashsdk.util;

import java.io.File;

/** Small text files of the crash SDK, read and written whole. */
public final class PathResolver {
    private PathResolver() {
    }

    public static boolean writeText(String path, String text) {
        return FileUtils.writeString(new File(path), text);
    }

    public static boolean writeFile(String path, String text) {
        return writeText(path, text);
    }

    public static boolean write(String path, String text) {
        return writeText(path, text);
    }

    public static String readText(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return FileUtils.readFileText(file, (int) Math.max(1, Math.min(file.length(), 1 << 20)), false);
    }

    public static String readFile(String path) {
        return readText(path);
    }

    public static String Resolve(String path) {
        return readText(path);
    }
}
