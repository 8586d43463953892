package utilcode;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Gson reading of a JSON text into the given type. */
public final class GsonUtils {
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
