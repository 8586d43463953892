package text;

/** Text searches the host-name check uses. The last int of each is the caller's default-argument mask, which changes nothing here. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(String text, String part, boolean ignoreCase, int mask) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    public static int indexOf(String text, char ch, int startIndex, boolean ignoreCase, int mask) {
        if (!ignoreCase) {
            return text.indexOf(ch, startIndex);
        }
        return text.toLowerCase().indexOf(Character.toLowerCase(ch), startIndex);
    }

    public static int lastIndexOf(String text, char ch, int startIndex, boolean ignoreCase, int mask) {
        if (!ignoreCase) {
            return text.lastIndexOf(ch, startIndex);
        }
        return text.toLowerCase().lastIndexOf(Character.toLowerCase(ch), startIndex);
    }
}
