package androidx.activity;

/** String building helper the code calls under this short name: a builder started with a text. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
