package app.util;

/** Two texts, each followed by a number, joined. */
public final class AdSessionBase {
    public static String concat(String a, int x, String b, int y) {
        return a + x + b + y;
    }
}
