/*
 * Converts an ActivityInfo to and from a JSONObject through the JsonConverter interface, with
 * parseJson and toJson casting the model and delegating to private readFromJson and writeToJson.
 * Every key is rebuilt on each call by decode from slices of the shared encodedChars table, and
 * reading and writing use separate slices.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActivityInfoJsonParser implements JsonConverter {
    private static short[] encodedChars = {8821, 8823, 8800, 8768, 8813, 8804, 8817, 8797, 8816, 2350, 2366, 2360, 2355, 2360, 2313, 2340, 2349, 2360, 2324, 2361, 6889, 6891, 6908, 6876, 6897, 6904, 6893, 6849, 6892, 4628, 4612, 4610, 4617, 4610, 4659, 4638, 4631, 4610, 4654, 4611};

    /**
     * XORs each entry in encodedChars from start up to, but not including, end with key and
     * returns the result as a String, so decode(20, 29, 6792) yields 9 chars; an end below start
     * or past the table throws.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int actTypeId = activityInfo.actTypeId;
        // Zero ids are left out of the output; readFromJson's optInt gives 0 for a missing key, so
        // a zero still reads back as 0.
        if (actTypeId != 0) {
            JsonUtils.putValue(json, decode(20, 29, 6792), actTypeId);
        }
        int sceneTypeId = activityInfo.sceneTypeId;
        if (sceneTypeId != 0) {
            JsonUtils.putValue(json, decode(29, 40, 4711), sceneTypeId);
        }
        return json;
    }

    private static void readFromJson(ActivityInfo activityInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        activityInfo.actTypeId = json.optInt(decode(0, 9, 8724));
        activityInfo.sceneTypeId = json.optInt(decode(9, 20, 2397));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((ActivityInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((ActivityInfo) jsonModel, json);
    }
}
