package androidx.activity;

/** The shrunk name the code calls for new StringBuilder(s). */
public final class c_2 {

    public static StringBuilder a(String s) {
        return new StringBuilder(s);
    }
}
