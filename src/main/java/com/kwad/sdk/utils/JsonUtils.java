package com.kwad.sdk.utils;

import android.util.JsonReader;
import android.util.JsonToken;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts values into JSON objects without letting a JSONException escape (a NaN or infinite
 * double is left out), and turns model lists into arrays and back.
 */
public final class JsonUtils {

    private JsonUtils() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, JSONObject value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, JSONArray value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list is left out. JsonModel elements are written through their toJson().
     */
    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null) {
            return;
        }
        putValue(json, key, toJson(list));
    }

    public static void putValue(JSONArray array, JSONObject json) {
        array.put(json);
    }

    /**
     * A null model is left out.
     */
    public static void putJsonModel(JSONObject json, String key, JsonModel model) {
        if (model == null) {
            return;
        }
        putValue(json, key, model.toJson());
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        putJsonModel(json, key, model);
    }

    public static JSONArray toJson(List<?> list) {
        JSONArray array = new JSONArray();
        if (list == null) {
            return array;
        }
        for (Object item : list) {
            if (item instanceof JsonModel) {
                array.put(((JsonModel) item).toJson());
            } else if (item instanceof Double && (((Double) item).isNaN() || ((Double) item).isInfinite())) {
                continue;
            } else if (item instanceof Float && (((Float) item).isNaN() || ((Float) item).isInfinite())) {
                continue;
            } else {
                array.put(item);
            }
        }
        return array;
    }

    public static JSONArray toJsonArray(List<?> list) {
        return toJson(list);
    }

    /**
     * Reads a JSON array of objects, each into a model made by the parser.
     */
    public static <T extends JsonModel> List<T> parseList(JsonReader reader, JsonParser<T> parser) throws IOException {
        List<T> list = new ArrayList<>();
        Object value = readValue(reader);
        if (!(value instanceof JSONArray)) {
            return list;
        }
        JSONArray array = (JSONArray) value;
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            T model = parser.createModel();
            model.parseJson(json);
            list.add(model);
        }
        return list;
    }

    private static Object readValue(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_ARRAY:
                JSONArray array = new JSONArray();
                reader.beginArray();
                while (reader.hasNext()) {
                    array.put(readValue(reader));
                }
                reader.endArray();
                return array;
            case BEGIN_OBJECT:
                JSONObject json = new JSONObject();
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    try {
                        json.put(name, readValue(reader));
                    } catch (JSONException e) {
                        throw new IOException(e);
                    }
                }
                reader.endObject();
                return json;
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return JSONObject.NULL;
            case NUMBER:
                String number = reader.nextString();
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return Double.parseDouble(number);
                }
            default:
                return reader.nextString();
        }
    }
}
