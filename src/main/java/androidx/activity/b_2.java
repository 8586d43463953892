package androidx.activity;

/** A shrunk string helper: appends two values to a builder and returns its text. */
public final class b_2 {
    public static String a(StringBuilder sb, Object middle, String end) {
        sb.append(middle);
        sb.append(end);
        return sb.toString();
    }
}
