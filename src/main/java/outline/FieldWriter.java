package outline;

/** Appends several strings to a builder in one call. */
public class FieldWriter {
    public static StringBuilder appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder;
    }
}
