/*
 * Converts a CrashMonitorConfig to and from org.json. parseJson and toJson cast the model and hand
 * it to readFrom and writeTo, which move one nested CrashMonitorItem under a key built at run time
 * by decode.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class CrashMonitorInfoParser implements JsonConverter {
    // Encoded JSON keys; decode() XORs a slice of this array with the given key.
    private static short[] ENCODED = {8729, 8727, 8724, 8728, 8720, 8760, 8724, 8725, 8733, 8722, 8732, 3292, 3282, 3281,
            3293, 3285, 3325, 3281, 3280, 3288, 3287, 3289};

    /**
     * Builds end - start chars, where char i is ENCODED[start + i] XOR key; decode(0, 11, k) reads
     * indices 0 to 10.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void readFrom(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // Any non-null json always gets a fresh item, even if the nested key is absent; in that
        // case the item's parseJson receives null.
        crashMonitorConfig.crashItem = new CrashMonitorItem();
        crashMonitorConfig.crashItem.parseJson(json.optJSONObject(decode(0, 11, 8827)));
    }

    private static JSONObject writeTo(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) {
            // When no target is supplied a new object is created, so callers must use the returned
            // one.
            json = new JSONObject();
        }
        JsonUtils.putJsonModel(json, decode(11, 22, 3262), crashMonitorConfig.crashItem);
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFrom((CrashMonitorConfig) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeTo((CrashMonitorConfig) model, json);
    }
}
