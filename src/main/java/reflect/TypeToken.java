package reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** The type argument of an anonymous subclass, new TypeToken<List<X>>() {}.getType(), as Gson reads it. */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
