/*
 * Converts a StringPairConfigItem.Pair, made of two strings, to and from JSON. parseJson and
 * toJson cast the generic JsonModel and delegate to private helpers, which get each JSON field
 * name by decoding a slice of the shared encoded table with a per-call XOR key. Writing adds only
 * non-empty strings, so an empty field produces no key and reads back as empty through optString.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.StringPairConfigItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ConfigItemParser implements JsonConverter {

    private static short[] encoded = {4693, 4689, 4697, 4693, 6155, 6149, 6157, 6144, 7533, 7529, 7521, 7533, 994,
            1004, 996, 1001};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // The result always has endIndex - startIndex characters; for example (0, 4, k) reads
        // encoded[0] to encoded[3] and yields four characters. The cast to char keeps the low 16
        // bits of each XOR result.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(StringPairConfigItem.Pair object, JSONObject jsonObject) {
        // A null source leaves the pair unchanged instead of throwing.
        if (jsonObject == null) {
            return;
        }
        // optString returns an empty string for an absent field, so key is not null after this
        // line.
        object.key = jsonObject.optString(decodeString(0, 4, 4668));
        if (object.key == JSONObject.NULL) {
            object.key = "";
        }
        object.value = jsonObject.optString(decodeString(4, 8, 6244));
        if (object.value == JSONObject.NULL) {
            object.value = "";
        }
    }

    private static JSONObject buildJson(StringPairConfigItem.Pair object, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null target makes the method allocate and return a new object; otherwise the
            // fields are added to the caller's object, and that object is returned.
            jsonObject = new JSONObject();
        }
        // Null and empty strings are both skipped, so neither produces a key.
        if (object.key != null && !object.key.equals("")) {
            String key = object.key;
            JsonUtils.putValue(jsonObject, decodeString(8, 12, 7428), key);
        }
        if (object.value != null && !object.value.equals("")) {
            String value = object.value;
            JsonUtils.putValue(jsonObject, decodeString(12, 16, 909), value);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((StringPairConfigItem.Pair) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((StringPairConfigItem.Pair) object, jsonObject);
    }
}
