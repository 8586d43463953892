package e4;

import com.google.gson.reflect.TypeToken;

/** A shrunk name of Gson's TypeToken: an anonymous subclass captures a generic type. */
public class a_2<T> extends TypeToken<T> {
}
