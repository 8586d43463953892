package markers;

/** Marks the synthetic default-argument constructors. */
public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
