package app.text;

/** String prefix, suffix and region tests, optionally ignoring case (the int is an unused mask). */
public class StringMatch {

    public static boolean startsWith(String s, String prefix, boolean ignoreCase, int mask) {
        return s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase, int mask) {
        return s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    /** Whether other occurs in s at offset. */
    public static boolean regionMatches(String s, String other, int offset, boolean ignoreCase, int mask) {
        return s.regionMatches(ignoreCase, offset, other, 0, other.length());
    }
}
