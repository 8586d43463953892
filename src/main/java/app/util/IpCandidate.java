package app.util;

public class IpCandidate {
    public static String concat(String text, long value) {
        return text + value;
    }
}
