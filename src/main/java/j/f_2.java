package j;

/** String helper the code calls under this short name: joins two texts. */
public final class f_2 {
    private f_2() {
    }

    public static String a(String first, String second) {
        return first + second;
    }
}
