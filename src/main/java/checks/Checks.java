package checks;

/** Null checks. */
public class Checks {

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkNotNullValue(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNull(value, name);
    }

    public static void checkValueNotNull(Object value, String name) {
        checkNotNull(value, name);
    }
}
