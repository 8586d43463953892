package app.util;

/** Text joined with a number. */
public final class IpCandidate {
    public static String concat(String text, long value) {
        return text + value;
    }
}
