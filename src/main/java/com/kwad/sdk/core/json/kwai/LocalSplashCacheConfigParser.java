/*
 * Maps the timestamp and count of a DailyShowCounter to and from a JSONObject, as a JsonConverter
 * whose parseJson and toJson cast the model and delegate to parseFields and writeFields. Key
 * strings come from decode, which XORs slices of the static table with a key passed at each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.splashscreen.local.DailyShowCounter;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LocalSplashCacheConfigParser implements JsonConverter
{

    private static short[] encoded = {8572, 8561, 8547, 8548, 8515, 8568, 8575, 8551, 8516, 8569, 8573, 8565, 8547, 8548,
            8561, 8573, 8544, 8501, 8483, 8484, 8484, 8499, 8504, 8482, 8466, 8503, 8511, 8506, 8495, 8469, 8505, 8483,
            8504, 8482, 6718, 6707, 6689, 6694, 6657, 6714, 6717, 6693, 6662, 6715, 6719, 6711, 6689, 6694, 6707, 6719,
            6690, 440, 430, 425, 425, 446, 437, 431, 415, 442, 434, 439, 418, 408, 436, 430, 437, 431};

    // XORs the entries [start, end) of the table with the key
    private static String decode(final int start, final int end, final int key) {
        // The calls here use the slices [0,17), [17,34), [34,51) and [51,68), so each key built in
        // this class is 17 chars long.
        final char[] value = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            value[i] = (char)(LocalSplashCacheConfigParser.encoded[start + i] ^ key);
        }
        return new String(value);
    }

    private static void parseFields(final DailyShowCounter dailyShowCounter, final JSONObject jsonObject) {
        // A null object is ignored and the counter keeps its current values.
        if (jsonObject == null) {
            return;
        }
        // optLong and optInt fall back to 0 when the key is missing or the value is not numeric.
        dailyShowCounter.timestamp = jsonObject.optLong(decode(0, 17, 8464));
        dailyShowCounter.count = jsonObject.optInt(decode(17, 34, 8534));
    }

    private static JSONObject writeFields(final DailyShowCounter dailyShowCounter, JSONObject instance) {
        if (instance == null) {
            instance = new JSONObject();
        }
        final long timestamp = dailyShowCounter.timestamp;
        // Zero is treated as unset and skipped; reading that output back gives 0 again through the
        // opt defaults, so the value survives the round trip.
        if (timestamp != 0L) {
            JsonUtils.putValue(instance, decode(34, 51, 6738), timestamp);
        }
        final int count = dailyShowCounter.count;
        // A count of 0 is likewise left out of the output.
        if (count != 0) {
            JsonUtils.putValue(instance, decode(51, 68, 475), count);
        }
        return instance;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Throws ClassCastException for any model that is not a DailyShowCounter.
        parseFields((DailyShowCounter)jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return writeFields((DailyShowCounter)jsonModel, jsonObject);
    }
}
