package http;

/** Converts one value to another, as Retrofit's converters do (a request value to a body, a body to a value). */
public interface Converter {
    Object convert(Object value);
}
