package app.util;

/**
 * Joins three strings.
 */
public final class StringUtils {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
