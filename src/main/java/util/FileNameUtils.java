package util;

import java.io.File;

/** File path joining. */
public final class FileNameUtils {
    /** dir and name joined with exactly one separator between them. */
    public static String join(String dir, String name) {
        if (dir.endsWith(File.separator)) {
            dir = dir.substring(0, dir.length() - 1);
        }
        if (name.startsWith(File.separator)) {
            name = name.substring(1);
        }
        return dir + File.separator + name;
    }
}
