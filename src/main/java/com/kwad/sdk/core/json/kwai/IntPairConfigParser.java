/*
 * Converts an IntPairConfigItem.Pair of two ints to and from JSON. Reading calls
 * JsonFieldReader.readInt with a decoded string, the source object and a decoded field name for
 * each value. Writing puts both ints with no zero check. The read and write names come from
 * separate slices of the encoded table with their own XOR keys.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.IntPairConfigItem;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class IntPairConfigParser implements JsonConverter {

    private static short[] encoded = {5622, 5631, 5623, 5623, 5623, 5623, 1669, 1666, 1695, 1668, 1687, 1666, 1667,
            1689, 1676, 1665, 1726, 1669, 1666, 1690, 1705, 1688, 1695, 1676, 1689, 1668, 1666, 1667, 9667, 9674,
            9674, 9674, 9674, 7394, 7409, 7398, 7392, 7421, 7415, 7413, 7416, 7367, 7420, 7419, 7395, 7376, 7393,
            7398, 7413, 7392, 7421, 7419, 7418, 1032, 1039, 1042, 1033, 1050, 1039, 1038, 1044, 1025, 1036, 1075,
            1032, 1039, 1047, 1060, 1045, 1042, 1025, 1044, 1033, 1039, 1038, 2354, 2337, 2358, 2352, 2349, 2343,
            2341, 2344, 2327, 2348, 2347, 2355, 2304, 2353, 2358, 2341, 2352, 2349, 2347, 2346,};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters; for example (6, 28) gives a 22-character name.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(IntPairConfigItem.Pair object, JSONObject jsonObject) {
        // A null source leaves both values unchanged.
        if (jsonObject == null) {
            return;
        }
        // The first readInt argument is six characters long for firstValue (slice 0..5) and five
        // for secondValue (28..32). The field names span 22 and 20 characters.
        object.firstValue = JsonFieldReader.readInt(decodeString(0, 6, 5575), jsonObject, decodeString(6, 28, 1773));
        object.secondValue = JsonFieldReader.readInt(decodeString(28, 33, 9722), jsonObject, decodeString(33, 53, 7316));
    }

    private static JSONObject buildJson(IntPairConfigItem.Pair object, JSONObject jsonObject) {
        if (jsonObject == null) {
            // A null target is replaced by a new JSONObject, which is then returned.
            jsonObject = new JSONObject();
        }
        // Zeros are written too, so both values reach putValue whatever they hold.
        int firstValue = object.firstValue;
        JsonUtils.putValue(jsonObject, decodeString(53, 75, 1120), firstValue);
        int secondValue = object.secondValue;
        JsonUtils.putValue(jsonObject, decodeString(75, 95, 2372), secondValue);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((IntPairConfigItem.Pair) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((IntPairConfigItem.Pair) object, jsonObject);
    }
}
