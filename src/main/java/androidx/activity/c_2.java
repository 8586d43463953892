package androidx.activity;

/** A shrunk string helper: a builder starting with the given text. */
public final class c_2 {
    public static StringBuilder a(String str) {
        return new StringBuilder(str);
    }
}
