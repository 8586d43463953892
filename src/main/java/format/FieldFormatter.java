package format;

/** Appends a field's value, its closing quote and the next label. */
public final class FieldFormatter {
    private FieldFormatter() {
    }

    public static void appendField(StringBuilder sb, String value, char quote, String nextLabel) {
        sb.append(value);
        sb.append(quote);
        sb.append(nextLabel);
    }
}
