package app.util;

/** Text joined with a number. */
public final class StringFormatter {
    public static String concat(String text, int value) {
        return text + value;
    }
}
