package app.util;

/**
 * Null and equality checks the code calls under several names (its callers of checks.Checks and
 * util.Checks import this class). A failed check throws with the name it was given.
 */
public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkArgumentNotNull(Object value, String name) {
        checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }
}
