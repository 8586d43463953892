package m1;

/**
 * Appends a value, a quote character and the next label to a toString builder.
 */
public final class FieldFormatter {
    public static StringBuilder appendField(StringBuilder sb, Object value, char quote, String next) {
        return sb.append(value).append(quote).append(next);
    }
}
