package app.util;

public class StringFormatter {
    public static String concat(String text, int value) {
        return text + value;
    }
}
