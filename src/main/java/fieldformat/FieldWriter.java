package fieldformat;

public final class FieldWriter {
    private FieldWriter() {
    }

    /** Appends the four parts in order. */
    public static void append(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }
}
