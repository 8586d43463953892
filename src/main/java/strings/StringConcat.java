package strings;

/** Joins two texts, as string concatenation does (null becomes "null"). */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
