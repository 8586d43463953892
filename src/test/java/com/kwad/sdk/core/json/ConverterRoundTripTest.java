package com.kwad.sdk.core.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every model with a converter, filled with non-default values, is written, read back into a new
 * model and written again: the second write must hold every value of the first, so each converter
 * reads every key it writes. (Nested models the filler left null come back empty.)
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterRoundTripTest {

    @Test
    public void everyConverterReadsBackWhatItWrites() throws Exception {
        Field namesField = JsonConverterTable.class.getDeclaredField("CONVERTER_NAMES");
        namesField.setAccessible(true);
        Map<String, String[]> names = (Map<String, String[]>) namesField.get(null);
        List<String> failures = new ArrayList<>();
        int checked = 0;
        for (String className : names.keySet()) {
            Class<?> modelClass;
            try {
                modelClass = Class.forName(className);
            } catch (ClassNotFoundException e) {
                // a model whose file is not in the build yet
                continue;
            }
            AdResponseModel model = (AdResponseModel) modelClass.getDeclaredConstructor().newInstance();
            fill(model, 0);
            JSONObject written = model.toJson();
            AdResponseModel copy = (AdResponseModel) modelClass.getDeclaredConstructor().newInstance();
            copy.parseJson(new JSONObject(written.toString()));
            JSONObject again = copy.toJson();
            if (written.length() == 0 || !contains(again, written)) {
                failures.add(className + "\n  " + written + "\n  " + again);
            }
            checked++;
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        assertTrue(checked > 180);
    }

    static boolean contains(Object actual, Object expected) throws Exception {
        if (expected instanceof JSONObject) {
            if (!(actual instanceof JSONObject)) {
                return false;
            }
            JSONObject e = (JSONObject) expected;
            JSONObject a = (JSONObject) actual;
            for (java.util.Iterator<String> keys = e.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!a.has(key) || !contains(a.get(key), e.get(key))) {
                    return false;
                }
            }
            return true;
        }
        if (expected instanceof JSONArray) {
            if (!(actual instanceof JSONArray) || ((JSONArray) actual).length() != ((JSONArray) expected).length()) {
                return false;
            }
            for (int i = 0; i < ((JSONArray) expected).length(); i++) {
                if (!contains(((JSONArray) actual).get(i), ((JSONArray) expected).get(i))) {
                    return false;
                }
            }
            return true;
        }
        return String.valueOf(expected).equals(String.valueOf(actual));
    }

    private static void fill(Object model, int depth) throws Exception {
        int n = 1;
        for (Class<?> c = model.getClass(); c != AdResponseModel.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isFinal(mod) || !Modifier.isPublic(mod)) {
                    continue;
                }
                n++;
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(model, 3 + n);
                } else if (type == long.class) {
                    field.setLong(model, 5000L + n);
                } else if (type == double.class) {
                    field.setDouble(model, 0.5 + n);
                } else if (type == boolean.class) {
                    field.setBoolean(model, true);
                } else if (type == String.class) {
                    field.set(model, "v" + n);
                } else if (type == JSONObject.class) {
                    field.set(model, new JSONObject().put("k", n));
                } else if (type == JSONArray.class) {
                    field.set(model, new JSONArray().put(n));
                } else if (AdResponseModel.class.isAssignableFrom(type) && depth < 4) {
                    Object nested = type.getDeclaredConstructor().newInstance();
                    fill(nested, depth + 1);
                    field.set(model, nested);
                } else if (type == List.class) {
                    Class<?> item = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                    List<Object> list = new ArrayList<>();
                    if (item == String.class) {
                        list.add("a" + n);
                        list.add("b" + n);
                    } else if (AdResponseModel.class.isAssignableFrom(item) && depth < 4) {
                        for (int i = 0; i < 2; i++) {
                            Object nested = item.getDeclaredConstructor().newInstance();
                            fill(nested, depth + 1);
                            list.add(nested);
                        }
                    }
                    field.set(model, list);
                }
            }
        }
    }
}
