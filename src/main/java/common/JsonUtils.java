package common;

import com.google.gson.Gson;

import java.util.List;

/** JSON text of a list (Gson). */
public final class JsonUtils {
    public static String listToJson(List<?> list) {
        return new Gson().toJson(list);
    }
}
