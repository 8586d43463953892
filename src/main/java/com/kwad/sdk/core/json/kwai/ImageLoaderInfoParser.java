/*
 * Converts an ImageLoaderInfo, made of three int counters and a double duration, to and from JSON.
 * parseJson and toJson cast the model and delegate to private helpers, and field names come from
 * slices of the encoded table. Reading and writing use separate slices and keys. Counters are read
 * with optInt and duration with optDouble. Writing omits any counter equal to 0 and a duration
 * equal to 0.0.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ImageLoaderInfoParser implements JsonConverter {

    private static short[] encoded = {3659, 3664, 3659, 3678, 3667, 3680, 3676, 3664, 3658, 3665, 3659, 3176, 3183,
            3175, 3170, 3179, 3178, 3153, 3181, 3169, 3195, 3168, 3194, 9803, 9805, 9819, 9819, 9821, 9803, 9803,
            9831, 9819, 9815, 9805, 9814, 9804, 7453, 7436, 7435, 7448, 7437, 7440, 7446, 7447, 9416, 9427, 9416,
            9437, 9424, 9443, 9439, 9427, 9417, 9426, 9416, 5140, 5139, 5147, 5150, 5143, 5142, 5165, 5137, 5149,
            5127, 5148, 5126, 7713, 7719, 7729, 7729, 7735, 7713, 7713, 7693, 7729, 7741, 7719, 7740, 7718, 5985,
            6000, 6007, 5988, 6001, 5996, 5994, 5995};

    // XOR-decodes the key stored in encoded[startIndex, endIndex)
    private static String decodeString(int startIndex, int endIndex, int key) {
        // Yields endIndex - startIndex characters; for example the slice (23, 36) gives 13.
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; ++i) {
            chars[i] = (char) (encoded[i + startIndex] ^ key);
        }
        return new String(chars);
    }

    private static void parseFields(ImageLoaderInfo object, JSONObject jsonObject) {
        // A null source leaves all four fields as they were.
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing counter. Nothing here checks the three counters against
        // each other.
        object.totalCount = jsonObject.optInt(decodeString(0, 11, 3647));
        object.failedCount = jsonObject.optInt(decodeString(11, 23, 3086));
        object.successCount = jsonObject.optInt(decodeString(23, 36, 9784));
        // optDouble yields NaN, not 0.0, when the field is absent or not numeric.
        object.duration = jsonObject.optDouble(decodeString(36, 44, 7545));
    }

    private static JSONObject buildJson(ImageLoaderInfo object, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int totalCount = object.totalCount;
        // Zero counters are left out; a reader using optInt restores them as 0.
        if (totalCount != 0) {
            JsonUtils.putValue(jsonObject, decodeString(44, 55, 9404), totalCount);
        }
        int failedCount = object.failedCount;
        if (failedCount != 0) {
            JsonUtils.putValue(jsonObject, decodeString(55, 67, 5234), failedCount);
        }
        int successCount = object.successCount;
        if (successCount != 0) {
            JsonUtils.putValue(jsonObject, decodeString(67, 80, 7762), successCount);
        }
        double duration = object.duration;
        // The test uses ==, so 0.0 and -0.0 are both skipped. NaN equals nothing, so it passes the
        // test and is handed to putValue.
        if (duration != 0.0) {
            JsonUtils.putValue(jsonObject, decodeString(80, 88, 5893), duration);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel object, JSONObject jsonObject) {
        // Any other JsonModel subtype fails this cast with ClassCastException.
        parseFields((ImageLoaderInfo) object, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
        return buildJson((ImageLoaderInfo) object, jsonObject);
    }
}
