package app.error;

/** A failed result: the exception it failed with. */
public final class ErrorData {
    public final Throwable exception;

    public ErrorData(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
