package errors;

public class NullValueException extends NullPointerException {
    public NullValueException(String message) {
        super(message);
    }
}
