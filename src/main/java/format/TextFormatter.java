package format;

/** Appends each value to the builder in turn. */
public final class TextFormatter {
    private TextFormatter() {
    }

    public static StringBuilder appendAll(StringBuilder sb, Object... values) {
        for (Object value : values) {
            sb.append(value);
        }
        return sb;
    }
}
