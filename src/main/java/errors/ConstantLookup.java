package errors;

/** Thrown when a value the code needs is null. */
public class ConstantLookup extends NullPointerException {
    public ConstantLookup(String message) {
        super(message);
    }
}
