package helper;

/**
 * Appends four parts to a builder in order.
 */
public final class StringAppender {
    public static StringBuilder append(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
