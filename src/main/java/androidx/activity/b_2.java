package androidx.activity;

/** String building helper the code calls under this short name: appends two parts and gives the text. */
public final class b_2 {
    private b_2() {
    }

    public static String a(StringBuilder builder, Object first, Object second) {
        return builder.append(first).append(second).toString();
    }
}
