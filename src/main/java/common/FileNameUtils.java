package common;

public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The base name followed by the suffix. */
    public static String buildName(String baseName, String suffix) {
        return baseName + suffix;
    }
}
