package helpers;

/** Joins two texts; a null first part counts as "null", as string concatenation does. */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    public static String concat(String first, Object second) {
        return first + second;
    }
}
