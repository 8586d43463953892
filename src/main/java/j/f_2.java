package j;

/** A shrunk string helper: the two strings joined. */
public final class f_2 {
    public static String a(String a, String b) {
        return a + b;
    }
}
