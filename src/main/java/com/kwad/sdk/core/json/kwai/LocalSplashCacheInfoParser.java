/*
 * Converts a DailyShowRecord's timestamp and count between the model and a JSONObject for the
 * JsonConverter interface. Both directions go through a static helper, and key strings are
 * produced by decode from consecutive 17-entry slices of the table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.splashscreen.local.DailyShowRecord;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class LocalSplashCacheInfoParser implements JsonConverter
{

    private static short[] encoded = {9955, 9966, 9980, 9979, 9948, 9959, 9952, 9976, 9947, 9958, 9954, 9962, 9980, 9979,
            9966, 9954, 9983, 5505, 5527, 5520, 5520, 5511, 5516, 5526, 5542, 5507, 5515, 5518, 5531, 5537, 5517, 5527,
            5516, 5526, 1254, 1259, 1273, 1278, 1241, 1250, 1253, 1277, 1246, 1251, 1255, 1263, 1273, 1278, 1259, 1255,
            1274, 50, 36, 35, 35, 52, 63, 37, 21, 48, 56, 61, 40, 18, 62, 36, 63, 37};

    // XORs the entries [start, end) of the table with the key
    private static String decode(final int start, final int end, final int key) {
        // Allocates one char per entry in [start, end); here every call asks for 17.
        final char[] value = new char[end - start];
        for (int i = 0; i < end - start; ++i) {
            value[i] = (char)(LocalSplashCacheInfoParser.encoded[start + i] ^ key);
        }
        return new String(value);
    }

    private static void parseFields(final DailyShowRecord dailyShowRecord, final JSONObject jsonObject) {
        // With no object to read, the record is left untouched.
        if (jsonObject == null) {
            return;
        }
        // Missing or non-numeric values become 0 through the opt defaults.
        dailyShowRecord.timestamp = jsonObject.optLong(decode(0, 17, 9871));
        dailyShowRecord.count = jsonObject.optInt(decode(17, 34, 5602));
    }

    private static JSONObject writeFields(final DailyShowRecord dailyShowRecord, JSONObject instance) {
        if (instance == null) {
            instance = new JSONObject();
        }
        final long timestamp = dailyShowRecord.timestamp;
        // A zero timestamp is not written, since parseFields would restore 0 for an absent key
        // anyway.
        if (timestamp != 0L) {
            JsonUtils.putValue(instance, decode(34, 51, 1162), timestamp);
        }
        final int count = dailyShowRecord.count;
        // The count follows the same rule: 0 is omitted.
        if (count != 0) {
            JsonUtils.putValue(instance, decode(51, 68, 81), count);
        }
        return instance;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        // Any other model type fails the cast with ClassCastException.
        parseFields((DailyShowRecord)jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return writeFields((DailyShowRecord)jsonModel, jsonObject);
    }
}
