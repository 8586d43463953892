package format;

/** Appends the last field's value, its closing quote and the closing bracket; returns the text. */
public final class ObjectFormatter {
    private ObjectFormatter() {
    }

    public static String appendLast(StringBuilder sb, String value, char quote, char close) {
        sb.append(value);
        sb.append(quote);
        sb.append(close);
        return sb.toString();
    }
}
