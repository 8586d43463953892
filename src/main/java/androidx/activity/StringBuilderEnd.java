package androidx.activity;

/** String building helper: appends two parts and gives the text. */
public final class StringBuilderEnd {
    private StringBuilderEnd() {
    }

    public static String appendAndBuild(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
