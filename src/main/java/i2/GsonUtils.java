package i2;

import java.lang.reflect.Type;

/** A shrunk JSON helper: text to an object of the given type (Gson). */
public final class GsonUtils {
    public static <T> T fromJson(String json, Type type) {
        return util.JsonUtils.fromJson(json, type);
    }
}
