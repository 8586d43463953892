package format;

public class FieldFormatter {

    /** Appends value between two quote chars, then the text that follows it. */
    public static void appendField(StringBuilder sb, Object value, char quote, String after) {
        sb.append(quote).append(value).append(quote).append(after);
    }
}
