/*
 * Reads and writes a ShowFrequencyRecord's showCount and lastShowTime as org.json values, using
 * keys decoded from encodedStrings. Absent or non-numeric keys parse as 0, and toJson leaves out
 * fields that are 0, so records round-trip unchanged.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.frequency.ShowFrequencyRecord;

import org.json.JSONObject;

public final class IntLongInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedStrings = {7804, 7786, 7789, 7789, 7802, 7793, 7787, 7774, 7804, 7787, 7798, 7785, 7802, 7772, 7792, 7786, 7793, 7787, 9867, 9862, 9876, 9875, 9889, 9864, 9877, 9860, 9858, 9894, 9860, 9875, 9870, 9873, 9858, 9907, 9870, 9866, 9858, 9876, 9875, 9862, 9866, 9879, 571, 557, 554, 554, 573, 566, 556, 537, 571, 556, 561, 558, 573, 539, 567, 557, 566, 556, 6286, 6275, 6289, 6294, 6308, 6285, 6288, 6273, 6279, 6307, 6273, 6294, 6283, 6292, 6279, 6326, 6283, 6287, 6279, 6289, 6294, 6275, 6287, 6290};

    private static String decodeString(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * A null JSON object returns early and leaves the record's current counts in place.
     */
    private static void parseFields(ShowFrequencyRecord showFrequencyRecord, JSONObject showFrequencyRecordJson) {
        if (showFrequencyRecordJson == null) {
            return;
        }
        showFrequencyRecord.showCount = showFrequencyRecordJson.optInt(decodeString(0, 18, 7711));
        showFrequencyRecord.lastShowTime = showFrequencyRecordJson.optLong(decodeString(18, 42, 9959));
    }

    private static JSONObject toJson(ShowFrequencyRecord showFrequencyRecord, JSONObject json) {
        // A null json gets a new JSONObject; otherwise the caller's object is filled in place and
        // returned.
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }

        int showCount = showFrequencyRecord.showCount;
        // A zero value is omitted; for example, showCount 0 writes nothing and optInt reads it
        // back as 0.
        if (showCount != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(42, 60, 600), showCount);
        }
        long lastShowTime = showFrequencyRecord.lastShowTime;
        if (lastShowTime != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(60, 84, 6370), lastShowTime);
        }
        return result;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        parseFields((ShowFrequencyRecord) model, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        // The cast selects the private static overload rather than recursing into this method; any
        // other model type throws ClassCastException.
        return toJson((ShowFrequencyRecord) model, json);
    }
}
