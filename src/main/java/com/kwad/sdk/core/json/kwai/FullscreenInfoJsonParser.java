/*
 * Stores and restores a ShowRecord's last show time and show count as JSON. parseJson and toJson
 * cast the generic JsonModel, so passing any other model type throws ClassCastException. The work
 * happens in readFromJson and writeToJson, which look up each key by decoding a slice of
 * encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.fullscreen.frequency.ShowRecord;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class FullscreenInfoJsonParser implements JsonConverter {
    private static short[] encodedChars = {2549, 2552, 2538, 2541, 2506, 2545, 2550, 2542, 2509, 2544, 2548, 2556, 2538, 2541, 2552, 2548, 2537, 2591, 2569, 2574, 2574, 2585, 2578, 2568, 2616, 2589, 2581, 2576, 2565, 2623, 2579, 2569, 2578, 2568, 1470, 1459, 1441, 1446, 1409, 1466, 1469, 1445, 1414, 1467, 1471, 1463, 1441, 1446, 1459, 1471, 1442, 5731, 5749, 5746, 5746, 5733, 5742, 5748, 5700, 5729, 5737, 5740, 5753, 5699, 5743, 5749, 5742, 5748};

    /**
     * Builds a string of end - start chars by XORing encodedChars[start + index] with key; both
     * write keys here are 17 chars long, from slices 34 to 51 and 51 to 68.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(ShowRecord showRecord, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero lastShowTime or showCount is not written; the value is read with optLong or
        // optInt, which return 0 when the key is absent, so the zero survives a round trip.
        if (showRecord.lastShowTime != 0) {
            JsonUtils.putValue(json, decode(34, 51, 1490), showRecord.lastShowTime);
        }
        if (showRecord.showCount != 0) {
            JsonUtils.putValue(json, decode(51, 68, 5632), showRecord.showCount);
        }
        return json;
    }

    private static void readFromJson(ShowRecord showRecord, JSONObject json) {
        if (json == null) {
            return;
        }
        showRecord.lastShowTime = json.optLong(decode(0, 17, 2457));
        showRecord.showCount = json.optInt(decode(17, 34, 2684));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((ShowRecord) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((ShowRecord) jsonModel, json);
    }
}
