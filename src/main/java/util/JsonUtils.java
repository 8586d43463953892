package util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/** JSON to and from objects (Gson); empty text reads as null. */
public final class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
