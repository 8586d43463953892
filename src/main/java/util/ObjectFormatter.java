package util;

/**
 * Ends a toString builder with a value and two closing characters.
 */
public final class ObjectFormatter {
    public static String build(StringBuilder sb, Object value, char a, char b) {
        return sb.append(value).append(a).append(b).toString();
    }
}
