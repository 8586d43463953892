package androidx.activity;

/** A builder started with the given text. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder a(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }
}
