package textformat;

public final class TextFormatter {
    private TextFormatter() {
    }

    /** Appends the three parts in order. */
    public static void append(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }
}
