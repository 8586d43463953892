package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Captures a generic type: an anonymous subclass {@code new TypeToken<List<X>>(){}} gives List<X>. */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
