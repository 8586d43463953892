/*
 * Converts a LongIntInfo, a long timestamp and an int count, to and from JSON. Reading uses
 * optLong and optInt. Writing skips zero values, so a zero field produces no key and reads back as
 * 0. Field names are decoded from separate slices of the encoded table for reading and writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.kwai.kwai.kwai.LongIntInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LongIntInfoParser implements JsonConverter {

    private static short[] encoded = {4909, 4896, 4914, 4917, 4882, 4905, 4910, 4918, 4885, 4904, 4908, 4900, 4914,
            4917, 4896, 4908, 4913, 9269, 9262, 9257, 9265, 9221, 9257, 9267, 9256, 9266, 5758, 5747, 5729, 5734,
            5697, 5754, 5757, 5733, 5702, 5755, 5759, 5751, 5729, 5734, 5747, 5759, 5730, 2036, 2031, 2024, 2032,
            1988, 2024, 2034, 2025, 2035};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters; for example (0, 17) gives a 17-character name.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(LongIntInfo object, JSONObject jsonObject) {
        // A null source leaves timestamp and count unchanged.
        if (jsonObject == null) {
            return;
        }
        // optLong returns 0L when the field is absent or not numeric. Timestamp and count are read
        // independently, so either can be present without the other.
        object.timestamp = jsonObject.optLong(decodeString(0, 17, 4929));
        object.count = jsonObject.optInt(decodeString(17, 26, 9286));
    }

    private static JSONObject buildJson(LongIntInfo object, JSONObject jsonObject) {
        // A null target is replaced by a new JSONObject, which is then returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        long timestamp = object.timestamp;
        // Zero marks unset: a timestamp of 0L is not written, and parseFields restores it as 0L.
        if (timestamp != 0L) {
            JsonUtils.putValue(jsonObject, decodeString(26, 43, 5650), timestamp);
        }
        int count = object.count;
        if (count != 0) {
            JsonUtils.putValue(jsonObject, decodeString(43, 52, 1927), count);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((LongIntInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((LongIntInfo) object, jsonObject);
    }
}
