package strutil;

/**
 * Joins two strings.
 */
public final class FileNameUtils {
    public static String concat(String a, String b) {
        return a + b;
    }
}
