package app.util;

public class AdSessionBase {
    public static String concat(String text, int value, String text2, int value2) {
        return text + value + text2 + value2;
    }
}
