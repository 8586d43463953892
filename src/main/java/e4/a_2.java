package e4;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A shrunk type-capture helper (Gson's TypeToken role): an anonymous subclass captures its generic
 * type, which getType() hands to Gson.
 */
public class a_2<T> {
    private final Type type;

    protected a_2() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public Type getType() {
        return type;
    }
}
