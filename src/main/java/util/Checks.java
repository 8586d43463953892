package util;

/** Null checks. */
public class Checks {

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
