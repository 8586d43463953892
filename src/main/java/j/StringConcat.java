package j;

/** String helper the code calls under this short name: joins two texts. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
