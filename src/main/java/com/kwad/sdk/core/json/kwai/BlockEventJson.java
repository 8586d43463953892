/*
 * Reads and writes a BlockEvent model as JSON: four long timing values, two strings and a list of
 * stack trace items. parseFields fills the model from a JSONObject, giving two of the longs
 * defaults parsed from decoded strings, and rebuilds the stack list by letting each new
 * BlockEvent.StackTraceItem parse its own array element. toJsonObject goes the other way, writing
 * into the caller's object when one is given. parseJson and toJson cast the JsonModel and
 * delegate, so passing another model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BlockEventJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {1552, 1566, 1565, 1553, 1561, 1590, 1543, 1536, 1555, 1542, 1563, 1565, 1564, 3679,
            3678, 3678, 3678, 5559, 5561, 5562, 5558, 5566, 5505, 5564, 5560, 5552, 5505, 5565, 5543, 5552, 5542, 5565,
            5562, 5561, 5553, 662, 663, 663, 5142, 5144, 5147, 5143, 5151, 5176, 5147, 5147, 5124, 5181, 5146, 5120,
            5137, 5126, 5122, 5141, 5144, 2060, 2062, 2051, 2060, 2093, 2051, 2048, 2060, 2052, 2080, 2073, 2058, 2077,
            2055, 2058, 2062, 2059, 7088, 7078, 7073, 7073, 7094, 7101, 7079, 7058, 7088, 7079, 7098, 7077, 7098, 7079,
            7082, 1603, 1601, 1628, 1616, 1622, 1600, 1600, 1661, 1618, 1630, 1622, 9051, 9052, 9033, 9035, 9027, 9084,
            9050, 9033, 9035, 9037, 9083, 9033, 9029, 9048, 9028, 9037, 2273, 2287, 2284, 2272, 2280, 2247, 2294, 2289,
            2274, 2295, 2282, 2284, 2285, 3300, 3306, 3305, 3301, 3309, 3282, 3311, 3307, 3299, 3282, 3310, 3316, 3299,
            3317, 3310, 3305, 3306, 3298, 9506, 9516, 9519, 9507, 9515, 9484, 9519, 9519, 9520, 9481, 9518, 9524, 9509,
            9522, 9526, 9505, 9516, 512, 514, 527, 512, 545, 527, 524, 512, 520, 556, 533, 518, 529, 523, 518, 514, 519,
            9113, 9103, 9096, 9096, 9119, 9108, 9102, 9147, 9113, 9102, 9107, 9100, 9107, 9102, 9091, 4982, 4980, 4969,
            4965, 4963, 4981, 4981, 4936, 4967, 4971, 4963, 4636, 4635, 4622, 4620, 4612, 4667, 4637, 4622, 4620, 4618,
            4668, 4622, 4610, 4639, 4611, 4618};

    /**
     * XOR-decodes encodedChars from index start up to but not including end with the given key;
     * every key and default below is rebuilt this way on each call, with no caching.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(BlockEvent instance, JSONObject json) {
        // With a null object nothing is assigned, so every field, stackTraceSample included, keeps
        // its prior value.
        if (json == null) {
            return;
        }

        // blockDuration
        instance.blockDuration = json.optLong(/* key */ decodeString(0, 13, 1650));

        // blockTimeThreshold
        Long l1 = new Long(/* value */ decodeString(13, 17, 3694));
        // The fallback for this field is parsed from a decoded four-char range before the lookup,
        // so it is built even when the key is present.
        instance.blockTimeThreshold = json.optLong(/* key */ decodeString(17, 35, 5589), l1);

        // blockLoopInterval
        Long l2 = new Long(/* value */ decodeString(35, 38, 679));
        // Same pattern as the threshold, with the fallback parsed from a decoded three-char range.
        instance.blockLoopInterval = json.optLong(/* key */ decodeString(38, 55, 5236), l2);

        // calcBlockOverhead
        instance.calcBlockOverhead = json.optLong(/* key */ decodeString(55, 72, 2159));

        // currentActivity
        if ((instance.currentActivity = json.optString(/* key */ decodeString(72, 87, 7123))) == JSONObject.NULL) {
            instance.currentActivity = "";
        }

        // processName
        if ((instance.processName = json.optString(/* key */ decodeString(87, 98, 1587))) == JSONObject.NULL) {
            instance.processName = "";
        }

        // stackTraceSample
        instance.stackTraceSample = new ArrayList<>();
        // The list was replaced with a new one just above, so earlier items never survive a parse,
        // and a missing or non-array value leaves it empty.
        JSONArray jsonArray = json.optJSONArray(/* key */ decodeString(98, 114, 9000));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // One item is created and added per index, so the list length always equals the
                // array length; the raw List cast lets the element be added through its
                // AdResponseModel type.
                AdResponseModel element = new BlockEvent.StackTraceItem();
                element.parseJson(jsonArray.optJSONObject(i));
                ((List) instance.stackTraceSample).add((Object) element);
            }
        }
    }

    private static JSONObject toJsonObject(BlockEvent instance, JSONObject json) {
        JSONObject jsonObject = json;
        // When the caller passes an object, keys are added to it and that same instance is
        // returned.
        if (json == null) {
            jsonObject = new JSONObject();
        }

        // blockDuration
        if (instance.blockDuration != 0L) {
            // A zero duration is omitted, while the threshold and loop interval below are written
            // unconditionally, even when 0.
            JsonUtils.putValue(jsonObject, decodeString(114, 127, 2179), instance.blockDuration);
        }

        // blockTimeThreshold
        long blockTimeThreshold = instance.blockTimeThreshold;
        JsonUtils.putValue(jsonObject, decodeString(127, 145, 3206), blockTimeThreshold);

        // blockLoopInterval
        long blockLoopInterval = instance.blockLoopInterval;
        JsonUtils.putValue(jsonObject, decodeString(145, 162, 9536), blockLoopInterval);

        // calcBlockOverhead
        if (instance.calcBlockOverhead != 0L) {
            JsonUtils.putValue(jsonObject, decodeString(162, 179, 611), instance.calcBlockOverhead);
        }

        // currentActivity
        if (instance.currentActivity != null &&
                !instance.currentActivity.equals("")) {
            // A null or empty string is skipped rather than written as an empty value; the process
            // name follows the same rule.
            JsonUtils.putValue(jsonObject, decodeString(179, 194, 9210), instance.currentActivity);
        }

        // processName
        if (instance.processName != null &&
                !instance.processName.equals("")) {
            JsonUtils.putValue(jsonObject, decodeString(194, 205, 4870), instance.processName);
        }

        // stackTraceSample
        List<BlockEvent.StackTraceItem> list = instance.stackTraceSample;
        // The list goes to JsonUtils.putValue as it is, with no null or empty check here.
        JsonUtils.putValue(jsonObject, decodeString(205, 221, 4719), list);
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((BlockEvent) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((BlockEvent) jsonModel, json);
    }
}
