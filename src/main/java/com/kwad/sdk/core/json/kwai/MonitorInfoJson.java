/*
 * Converts a CrashMonitorItem to and from JSON: four string lists, a list of nested MonitorItem
 * entries, two counts read through JsonFieldReader, a sample rate and a status. parseFields
 * replaces every list with a fresh one and fills it element by element, letting each MonitorItem
 * parse its own object. toJsonObject writes all lists, counts and the sample rate unconditionally,
 * and the status only when non-zero. parseJson and toJson cast the JsonModel to CrashMonitorItem
 * and delegate, with every key rebuilt by decodeString at call time.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.crash.online.monitor.kwai.CrashMonitorItem;
import com.kwad.sdk.crash.online.monitor.kwai.MonitorItem;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MonitorInfoJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {794, 784, 794, 797, 780, 772, 815, 768, 773, 797, 780, 795, 805, 768, 794, 797, 5080,
            5071, 5056, 5101, 5058, 5063, 5087, 5070, 5081, 5095, 5058, 5080, 5087, 3834, 3830, 3811, 3813, 3838, 3823,
            3783, 3813, 3838, 3833, 3811, 3826, 3813, 3801, 3830, 3834, 3826, 3803, 3838, 3812, 3811, 9703, 9707, 9705,
            9705, 9707, 9706, 9684, 9718, 9709, 9706, 9712, 9697, 9718, 9674, 9701, 9705, 9697, 9672, 9709, 9719, 9712,
            4621, 4622, 4618, 4639, 4638, 4633, 4622, 4648, 4612, 4613, 4621, 4610, 4620, 4647, 4610, 4632, 4639, 8853,
            6765, 6762, 6776, 6761, 6782, 6730, 6757, 6752, 6776, 6761, 6782, 6751, 6773, 6783, 6776, 6761, 6753, 6735,
            6756, 6761, 6767, 6759, 6722, 6777, 6753, 8179, 8178, 2966, 2965, 2944, 2967, 2972, 3002, 2945, 2969, 3027,
            3021, 3027, 3026, 1947, 1928, 1949, 1920, 1926, 9889, 9891, 9890, 9893, 9912, 9891, 9918, 9887, 9915, 9893,
            9912, 9903, 9892, 1847, 1853, 1847, 1840, 1825, 1833, 1794, 1837, 1832, 1840, 1825, 1846, 1800, 1837, 1847,
            1840, 1832, 1855, 1840, 1821, 1842, 1847, 1839, 1854, 1833, 1815, 1842, 1832, 1839, 9393, 9405, 9384, 9390,
            9397, 9380, 9356, 9390, 9397, 9394, 9384, 9401, 9390, 9362, 9405, 9393, 9401, 9360, 9397, 9391, 9384, 384,
            396, 398, 398, 396, 397, 435, 401, 394, 397, 407, 390, 401, 429, 386, 398, 390, 431, 394, 400, 407, 4802,
            4801, 4805, 4816, 4817, 4822, 4801, 4839, 4811, 4810, 4802, 4813, 4803, 4840, 4813, 4823, 4816, 2068, 2067,
            2049, 2064, 2055, 2099, 2076, 2073, 2049, 2064, 2055, 2086, 2060, 2054, 2049, 2064, 2072, 2102, 2077, 2064,
            2070, 2078, 2107, 2048, 2072, 499, 496, 485, 498, 505, 479, 484, 508, 5499, 5480, 5501, 5472, 5478, 6707,
            6705, 6704, 6711, 6698, 6705, 6700, 6669, 6697, 6711, 6698, 6717, 6710};

    /**
     * Produces end - start chars by XOR-ing encodedChars[start + i] with key; for example, (0, 16,
     * k) yields sixteen chars.
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(CrashMonitorItem instance, JSONObject json) {
        if (json == null) {
            // Returning early on null keeps all existing lists and numbers as they were.
            return;
        }

        // threadNames
        instance.threadNames = new ArrayList<>();
        // A new list was assigned just above even when the array turns out missing, so after a
        // parse the field is never null and holds no leftovers; the other three string lists
        // follow the same steps.
        JSONArray jsonArray = json.optJSONArray(/* key */ decodeString(0, 16, 873));
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // opt returns each raw element, which is cast directly to String before being
                // added.
                instance.threadNames.add((String) jsonArray.opt(i));
            }
        }

        // fileNames
        instance.fileNames = new ArrayList<>();
        JSONArray jsonArray2 = json.optJSONArray(/* key */ decodeString(16, 29, 5035));
        if (jsonArray2 != null) {
            for (int i = 0; i < jsonArray2.length(); i++) {
                instance.fileNames.add((String) jsonArray2.opt(i));
            }
        }

        // libNames
        instance.libNames = new ArrayList<>();
        JSONArray jsonArray3 = json.optJSONArray(/* key */ decodeString(29, 50, 3735));
        if (jsonArray3 != null) {
            for (int i = 0; i < jsonArray3.length(); i++) {
                instance.libNames.add((String) jsonArray3.opt(i));
            }
        }

        // classNames
        instance.classNames = new ArrayList<>();
        JSONArray jsonArray4 = json.optJSONArray(/* key */ decodeString(50, 71, 9604));
        if (jsonArray4 != null) {
            for (int i = 0; i < jsonArray4.length(); i++) {
                instance.classNames.add((String) jsonArray4.opt(i));
            }
        }

        // monitorItems
        instance.monitorItems = new ArrayList<>();
        // The monitor item list is likewise reset first, so an absent array leaves it empty.
        JSONArray jsonArray5 = json.optJSONArray(/* key */ decodeString(71, 88, 4715));
        if (jsonArray5 != null) {
            for (int i = 0; i < jsonArray5.length(); i++) {
                // A MonitorItem is created and added for each index, so the list length matches
                // the array; the entry it reads comes from optJSONObject, and handling a
                // non-object entry is left to MonitorItem.parseJson.
                MonitorItem child = new MonitorItem();
                child.parseJson(jsonArray5.optJSONObject(i));
                instance.monitorItems.add(child);
            }
        }

        // crashCount/anrCount
        instance.crashCount = JsonFieldReader.readInt(/* default */ decodeString(88, 89, 8864),
                json,
                /* key */ decodeString(89, 114, 6668));
        // Like crashCount above, the reader gets a default string decoded from a short range (one
        // char for crashCount, two here), followed by the object and the decoded key.
        instance.anrCount = JsonFieldReader.readInt(/* default */ decodeString(114, 116, 8130),
                json,
                /* key */ decodeString(116, 124, 3060));

        // sampleRate/status
        Double d1 = new Double(/* value */ decodeString(124, 128, 3043));
        // optDouble falls back to d1, parsed from a decoded four-char range, when the key is
        // missing or not numeric; status uses optInt with 0 as its fallback.
        instance.sampleRate = json.optDouble(/* key */ decodeString(128, 133, 2025), d1);
        instance.status = json.optInt(/* key */ decodeString(133, 146, 9932));
    }

    private static JSONObject toJsonObject(CrashMonitorItem instance, JSONObject json) {
        JSONObject jsonObject = json;
        if (json == null) {
            // If a target object is given it is filled in place and returned.
            jsonObject = new JSONObject();
        }

        List<String> list = instance.threadNames;
        // Lists are passed as they are, with no null or empty check, so an empty list is still
        // handed to JsonUtils.putValue.
        JsonUtils.putValue(jsonObject, decodeString(146, 162, 1860), list);
        List<String> list2 = instance.fileNames;
        JsonUtils.putValue(jsonObject, decodeString(162, 175, 1883), list2);
        List<String> list3 = instance.libNames;
        JsonUtils.putValue(jsonObject, decodeString(175, 196, 9436), list3);
        List<String> list4 = instance.classNames;
        JsonUtils.putValue(jsonObject, decodeString(196, 217, 483), list4);
        List<MonitorItem> list5 = instance.monitorItems;
        JsonUtils.putValue(jsonObject, decodeString(217, 234, 4772), list5);
        int n = instance.crashCount;
        // Both counts and the sample rate are written even when zero.
        JsonUtils.putValue(jsonObject, decodeString(234, 259, 2165), n);
        int n2 = instance.anrCount;
        JsonUtils.putValue(jsonObject, decodeString(259, 267, 401), n2);
        double d = instance.sampleRate;
        JsonUtils.putValue(jsonObject, decodeString(267, 272, 5385), d);
        // Status is the only field skipped when its value is 0.
        if (instance.status != 0) {
            JsonUtils.putValue(jsonObject, decodeString(272, 285, 6750), instance.status);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((CrashMonitorItem) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((CrashMonitorItem) jsonModel, json);
    }
}
