/*
 * Converts an action-bar info model to and from org.json objects, carrying three long timing
 * fields. parseJson and toJson cast the generic model and hand it to private helpers, and each key
 * name is rebuilt at call time by decode from the shared encodedChars table. Reading overwrites
 * all three fields, while writing skips zero values, so a zero field is absent from the output and
 * reads back as zero.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ActionBarInfoSerializer implements JsonConverter {
    /**
     * Key names packed back to back as XOR-masked chars; each (start, end, key) triple passed to
     * decode selects and unmasks one name, so editing an entry garbles whichever key covers it.
     */
    private static short[] encodedChars = new short[]{1968, 1974, 1957, 1962, 1975, 1960, 1957, 1968, 1953, 1926, 1968, 1962, 1943, 1964, 1963, 1971, 1936, 1965, 1961, 1953, 3572, 3569, 3583, 3568, 3564, 3546, 3564, 3574, 3531, 3568, 3575, 3567, 3532, 3569, 3573, 3581, 4827, 4825, 4810, 4828, 4843, 4816, 4823, 4815, 4844, 4817, 4821, 4829, 4405, 4403, 4384, 4399, 4402, 4397, 4384, 4405, 4388, 4355, 4405, 4399, 4370, 4393, 4398, 4406, 4373, 4392, 4396, 4388, 3392, 3397, 3403, 3396, 3416, 3438, 3416, 3394, 3455, 3396, 3395, 3419, 3448, 3397, 3393, 3401, 1462, 1460, 1447, 1457, 1414, 1469, 1466, 1442, 1409, 1468, 1464, 1456};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        // The array is sized to the slice length, so decode(36, 48, ...) yields 12 chars; a start
        // above end or an end past the table throws.
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; i++) {
            // XOR of a short with an int gives an int, and the char cast keeps its low 16 bits.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }

        return new String(chars);
    }

    private static void readFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric key, so an absent timing resets the field
        // rather than keeping its old value.
        actionBarInfo.translateBtnShowTime = json.optLong(decode(0, 20, 1988));
        actionBarInfo.lightBtnShowTime = json.optLong(decode(20, 36, 3480));
        actionBarInfo.cardShowTime = json.optLong(decode(36, 48, 4792));
    }

    private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        JSONObject result = json;
        // A null target makes writeFields allocate; otherwise the caller's object is filled in
        // place and returned.
        if (json == null) {
            result = new JSONObject();
        }

        if (actionBarInfo.translateBtnShowTime != 0L) {
            JsonUtils.putValue(result, decode(48, 68, 4417), actionBarInfo.translateBtnShowTime);
        }

        if (actionBarInfo.lightBtnShowTime != 0L) {
            JsonUtils.putValue(result, decode(68, 84, 3372), actionBarInfo.lightBtnShowTime);
        }

        if (actionBarInfo.cardShowTime != 0L) {
            JsonUtils.putValue(result, decode(84, 96, 1493), actionBarInfo.cardShowTime);
        }

        return result;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, json);
    }
}
