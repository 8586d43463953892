package text;

/** Text comparisons the host-name check uses. The last int of each is the caller's default-argument mask, which changes nothing here. */
public final class StringMatch {
    private StringMatch() {
    }

    public static boolean sameText(String first, String second, boolean ignoreCase) {
        if (first == null || second == null) {
            return first == second;
        }
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase, int mask) {
        return text.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase, int mask) {
        return text.regionMatches(ignoreCase, text.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
