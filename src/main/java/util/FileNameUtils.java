package util;

/** Joins name parts: each method returns the first part followed by the second. */
public class FileNameUtils {
    public static String join(String first, String second) {
        return String.valueOf(first).concat(String.valueOf(second));
    }

    public static String buildFileName(String baseName, String suffix) {
        return join(baseName, suffix);
    }

    public static String appendExtension(String name, String extension) {
        return join(name, extension);
    }
}
