package app.functions;

/** A function of one argument. */
public interface Transform<T, R> {
    R invoke(T value);
}
