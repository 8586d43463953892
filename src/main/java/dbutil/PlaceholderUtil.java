package dbutil;

/** Writes "?,?,...,?" for a query's IN list. */
public final class PlaceholderUtil {
    public static void appendPlaceholders(StringBuilder builder, int count) {
        for (int i = 0; i < count; i++) {
            builder.append('?');
            if (i < count - 1) {
                builder.append(',');
            }
        }
    }
}
