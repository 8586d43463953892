package app.text;

/** Char and text search, optionally ignoring case (the int is an unused mask). */
public class StringSearch {

    public static int indexOf(CharSequence s, char c, int from, boolean ignoreCase, int mask) {
        for (int i = Math.max(from, 0); i < s.length(); i++) {
            char x = s.charAt(i);
            if (x == c || (ignoreCase && Character.toLowerCase(x) == Character.toLowerCase(c))) {
                return i;
            }
        }
        return -1;
    }

    /** Whether s contains the text (the code's only use: a host containing ':' is an IPv6 address). */
    public static boolean startsWith(String s, String text, boolean ignoreCase, int mask) {
        if (text.length() == 1) {
            return indexOf(s, text.charAt(0), 0, ignoreCase, mask) >= 0;
        }
        return ignoreCase ? s.toLowerCase().contains(text.toLowerCase()) : s.contains(text);
    }
}
