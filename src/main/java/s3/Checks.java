package s3;

/** Null and equality checks used by the sort comparators and the drawing helpers. */
public class Checks {
    public final int size;

    public Checks(int size) {
        this.size = size;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }
}
