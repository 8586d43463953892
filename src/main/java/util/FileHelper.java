package util;

import java.io.File;

/** File checks and removal. */
public final class FileHelper {
    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
