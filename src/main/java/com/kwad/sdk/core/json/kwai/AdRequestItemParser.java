/*
 * Converts a TaskStat model to and from JSON using four numeric fields: three ints and one long.
 * parseJson and toJson only cast the model and hand off to fillInfo and buildJson. Those read and
 * write each field under a key that decode rebuilds at call time from the static encoded table.
 * Reading leaves the model untouched when the object is null. Writing skips every field equal to
 * zero, and optInt or optLong return 0 for a missing key, so zero needs no explicit entry.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.TaskStat;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRequestItemParser implements JsonConverter {
    /**
     * A missing or non-numeric entry takes the opt default of 0, so a partly filled object still
     * yields a complete model.
     */
    private static void fillInfo(TaskStat taskStat, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        taskStat.adStyle = jSONObject.optInt(decode(0, 7, 8159));
        taskStat.taskType = jSONObject.optInt(decode(7, 15, 8069));
        taskStat.count = jSONObject.optInt(decode(15, 20, 456));
        taskStat.timestamp = jSONObject.optLong(decode(20, 36, 2978));
    }

    /**
     * When given an object, this writes into it, keeping its existing keys, and returns that same
     * instance; only a null argument starts a fresh object.
     */
    private static JSONObject buildJson(TaskStat taskStat, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = taskStat.adStyle;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, decode(36, 43, 2810), i);
        }
        int i2 = taskStat.taskType;
        if (i2 != 0) {
            JsonUtils.putValue(jSONObject, decode(43, 51, 4091), i2);
        }
        int i3 = taskStat.count;
        if (i3 != 0) {
            JsonUtils.putValue(jSONObject, decode(51, 56, 8494), i3);
        }
        long j = taskStat.timestamp;
        if (j != 0) {
            JsonUtils.putValue(jSONObject, decode(56, 72, 6794), j);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillInfo((TaskStat) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((TaskStat) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // The result has i2 - i characters. For example, decode(0, 7, 8159) takes encoded[0]
        // through encoded[6], XORs each with 8159 and returns a seven-character key. i2 must be at
        // least i and at most the table length, or array creation or indexing throws.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {8126, 8123, 8076, 8107, 8102, 8115, 8122, 8177, 8164, 8182, 8174, 8145, 8188, 8181, 8160, 427, 423, 445, 422, 444, 3022, 3011, 3025, 3030, 3055, 3021, 3014, 3019, 3012, 3019, 3015, 3014, 3062, 3019, 3023, 3015, 2715, 2718, 2729, 2702, 2691, 2710, 2719, 3983, 3994, 3976, 3984, 4015, 3970, 3979, 3998, 8525, 8513, 8539, 8512, 8538, 6886, 6891, 6905, 6910, 6855, 6885, 6894, 6883, 6892, 6883, 6895, 6894, 6878, 6883, 6887, 6895};
}
