/*
 * Converts BlockEvent.Info objects to and from JSONObject for the JsonConverter interface, with
 * parseJson and toJson casting the model and delegating to readFromJson and writeToJson. All keys
 * are built at call time by decodeString from slices of encodedChars. Reading fills five fields:
 * repeatCount goes through JsonFieldReader, and the others use the opt getters. Writing omits zero
 * times, a false isAnr and an empty stackTrace, but always writes repeatCount.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BlockEventJsonParser implements com.kwad.sdk.core.JsonConverter {
    /**
     * Key slices are addressed by absolute index, so the ranges passed to decodeString must stay
     * in step with this array's contents.
     */
    private static short[] encodedChars = {6451, 6456, 6450, 6402, 6463, 6459, 6451, 6437, 6434, 6455, 6459, 6438, 7897, 2221, 2234, 2223, 2234, 2238, 2219, 2204, 2224, 2218, 2225, 2219, 3826, 3829, 3822, 3785, 3812, 3820, 3813, 4964, 4963, 4982, 4980, 4988, 4931, 4965, 4982, 4980, 4978, 4947, 4978, 4963, 4982, 4990, 4987, 5666, 5669, 5680, 5667, 5669, 5637, 5688, 5692, 5684, 5666, 5669, 5680, 5692, 5665, 9969, 9978, 9968, 9920, 9981, 9977, 9969, 9959, 9952, 9973, 9977, 9956, 9111, 9088, 9109, 9088, 9092, 9105, 9126, 9098, 9104, 9099, 9105, 6898, 6901, 6894, 6857, 6884, 6892, 6885, 5835, 5836, 5849, 5851, 5843, 5868, 5834, 5849, 5851, 5853, 5884, 5853, 5836, 5849, 5841, 5844, 7603, 7604, 7585, 7602, 7604, 7572, 7593, 7597, 7589, 7603, 7604, 7585, 7597, 7600};

    /**
     * When the object is null, the method returns at once and no field is reset.
     */
    private static void readFromJson(BlockEvent.Info info, JSONObject json) {
        JSONObject source = json;
        if (source == null) {
            return;
        }
        // A missing startTime becomes 0 through optLong.
        info.startTime = source.optLong(decodeString(0, 12, 6486));
        // repeatCount is the only field read through JsonFieldReader.readInt, which receives two
        // separately decoded keys together with the source object.
        info.repeatCount = JsonFieldReader.readInt(decodeString(12, 13, 7912), source, decodeString(13, 24, 2271));
        // optBoolean yields false when the key is absent or not a boolean.
        info.isAnr = source.optBoolean(decodeString(24, 31, 3712));
        info.stackTrace = source.optString(decodeString(31, 47, 4887));
        if (info.stackTrace == JSONObject.NULL) {
            info.stackTrace = "";
        }
        // endTime also becomes 0 when its key is missing.
        info.endTime = source.optLong(decodeString(47, 61, 5713));
    }

    private static JSONObject writeToJson(BlockEvent.Info info, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        long startTime = info.startTime;
        if (startTime != 0) {
            JsonUtils.putValue(result, decodeString(61, 73, 9876), startTime);
        }
        int repeatCount = info.repeatCount;
        // repeatCount is written without a zero check, so its key appears in every output, even
        // when the count is 0.
        JsonUtils.putValue(result, decodeString(73, 84, 9189), repeatCount);
        boolean isAnr = info.isAnr;
        // Only true is written, so a reader sees an absent key for false.
        if (isAnr) {
            JsonUtils.putValue(result, decodeString(84, 91, 6784), isAnr);
        }
        String stackTrace = info.stackTrace;
        // Both null and empty stack traces are left out of the output.
        if (stackTrace != null && !stackTrace.equals("")) {
            JsonUtils.putValue(result, decodeString(91, 107, 5816), info.stackTrace);
        }
        long endTime = info.endTime;
        // A zero endTime is omitted in the same way as startTime.
        if (endTime != 0) {
            JsonUtils.putValue(result, decodeString(107, 121, 7616), endTime);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The array length is end - start, and end is exclusive; for example, (12, 13, ...)
        // produces a single-char string.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The casts are unchecked, so a model that is not a BlockEvent.Info throws ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((BlockEvent.Info) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((BlockEvent.Info) jsonModel, json);
    }
}
