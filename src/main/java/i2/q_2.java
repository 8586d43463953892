package i2;

import java.lang.reflect.Type;

/** A shrunk JSON helper: text to an object of the given type (Gson). */
public final class q_2 {
    public static <T> T b(String json, Type type) {
        return util.JsonUtils.fromJson(json, type);
    }
}
