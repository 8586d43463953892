package util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/** Gson in one place; text that is empty or not JSON of the asked type reads as null. */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
