package textutil;

/**
 * Appends four parts to a builder in order.
 */
public final class FieldWriter {
    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
