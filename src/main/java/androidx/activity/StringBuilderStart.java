package androidx.activity;

/** String building helper: a builder started with a text. */
public final class StringBuilderStart {
    private StringBuilderStart() {
    }

    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }
}
