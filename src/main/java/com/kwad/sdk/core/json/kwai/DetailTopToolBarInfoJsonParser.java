/*
 * Converts between an AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo model and a JSONObject with
 * six fields: two longs, three strings and one int, plus a second long. parseJson hands the JSON
 * to readTopToolBarInfo, which copies each value into the model, and toJson hands the model to
 * writeTopToolBarInfo, which emits only the non-default values. Every key is rebuilt from keyTable
 * by decodeString on each call; reading uses entries 0–87 and writing uses entries 88–175, split
 * into slices of matching lengths 18, 21, 13, 21, 5 and 10.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DetailTopToolBarInfoJsonParser
        implements JsonConverter {
    // XOR-decodes the keyTable slice [start, end) with the given key.
    private static String decodeString(int start, int end, int key) {
        // The char array is sized to the slice, so (73, 78) yields a 5-char key.
        char[] cs = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            cs[index] = (char) (keyTable[start + index] ^ key);
        }
        return new String(cs);
    }
    private static void readTopToolBarInfo(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo toolBarInfo, JSONObject toolBarInfoJson) {
        // With no JSON object the model is left untouched.
        if (toolBarInfoJson == null) {
            return;
        }
        // optLong returns 0 for a missing or non-numeric key.
        toolBarInfo.callButtonShowTime = toolBarInfoJson.optLong(decodeString(0, 18, 933));
        // optString with no default returns "" for a missing key, so these fields end up as ""
        // rather than null when the key is absent.
        toolBarInfo.callButtonDescription = toolBarInfoJson.optString(decodeString(18, 39, 4665));
        if (toolBarInfo.callButtonDescription == JSONObject.NULL) {
            toolBarInfo.callButtonDescription = "";
        }
        toolBarInfo.rewardIconUrl = toolBarInfoJson.optString(decodeString(39, 52, 6694));
        if (toolBarInfo.rewardIconUrl == JSONObject.NULL) {
            toolBarInfo.rewardIconUrl = "";
        }
        toolBarInfo.rewardCallDescription = toolBarInfoJson.optString(decodeString(52, 73, 7993));
        if (toolBarInfo.rewardCallDescription == JSONObject.NULL) {
            toolBarInfo.rewardCallDescription = "";
        }
        // Read order does not matter: each field is set independently and none depends on another.
        toolBarInfo.style = toolBarInfoJson.optInt(decodeString(73, 78, 1653));
        toolBarInfo.maxTimeOut = toolBarInfoJson.optLong(decodeString(78, 88, 1928));
    }

    private static JSONObject writeTopToolBarInfo(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo toolBarInfo, JSONObject toolBarInfoJson) {
        if (toolBarInfoJson == null) {
            // A null target gets a fresh object; otherwise the caller's object is filled in place
            // and returned.
            toolBarInfoJson = new JSONObject();
        }
        long vLong = toolBarInfo.callButtonShowTime;
        // Zero longs and ints count as unset and are left out, so a model read from JSON missing
        // these keys writes back without them.
        if (vLong != 0) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(88, 106, 2108), vLong);
        }
        String vString = toolBarInfo.callButtonDescription;
        // Both null and "" strings are skipped, matching the "" that optString gives for a missing
        // key on the read side.
        if (vString != null && !vString.equals("")) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(106, 127, 2156), toolBarInfo.callButtonDescription);
        }
        String vString1 = toolBarInfo.rewardIconUrl;
        if (vString1 != null && !vString1.equals("")) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(127, 140, 5213), toolBarInfo.rewardIconUrl);
        }
        String vString2 = toolBarInfo.rewardCallDescription;
        if (vString2 != null && !vString2.equals("")) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(140, 161, 5681), toolBarInfo.rewardCallDescription);
        }
        int vInt = toolBarInfo.style;
        if (vInt != 0) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(161, 166, 2975), vInt);
        }
        long vLong1 = toolBarInfo.maxTimeOut;
        if (vLong1 != 0) {
            JsonUtils.putValue(toolBarInfoJson, decodeString(166, 176, 7927), vLong1);
        }
        return toolBarInfoJson;
    }

    @Override
    public final void parseJson(JsonModel toolBarInfo, JSONObject jsonObject) {
        // The cast throws ClassCastException if any other JsonModel subtype is passed.
        readTopToolBarInfo((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) toolBarInfo, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel toolBarInfo, JSONObject jsonObject) {
        return writeTopToolBarInfo((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) toolBarInfo, jsonObject);
    }

    /**
     * Static and initialized when the class is loaded, so it is filled before any decodeString
     * call even though it is declared last.
     */
    private static short[] keyTable = {966, 964, 969, 969, 999, 976, 977, 977, 970, 971, 1014, 973, 970, 978, 1009, 972, 968,
            960, 4698, 4696, 4693, 4693, 4731, 4684, 4685, 4685, 4694, 4695, 4733, 4700, 4682, 4698, 4683, 4688, 4681,
            4685, 4688, 4694, 4695, 6740, 6723, 6737, 6727, 6740, 6722, 6767, 6725, 6729, 6728, 6771, 6740, 6730, 8011,
            8028, 8014, 8024, 8011, 8029, 8058, 8024, 8021, 8021, 8061, 8028, 8010, 8026, 8011, 8016, 8009, 8013, 8016,
            8022, 8023, 1542, 1537, 1548, 1561, 1552, 2021, 2025, 2032, 2012, 2017, 2021, 2029, 1991, 2045, 2044, 2143,
            2141, 2128, 2128, 2174, 2121, 2120, 2120, 2131, 2130, 2159, 2132, 2131, 2123, 2152, 2133, 2129, 2137, 2063,
            2061, 2048, 2048, 2094, 2073, 2072, 2072, 2051, 2050, 2088, 2057, 2079, 2063, 2078, 2053, 2076, 2072, 2053,
            2051, 2050, 5167, 5176, 5162, 5180, 5167, 5177, 5140, 5182, 5170, 5171, 5128, 5167, 5169, 5699, 5716, 5702,
            5712, 5699, 5717, 5746, 5712, 5725, 5725, 5749, 5716, 5698, 5714, 5699, 5720, 5697, 5701, 5720, 5726, 5727,
            3052, 3051, 3046, 3059, 3066, 7834, 7830, 7823, 7843, 7838, 7834, 7826, 7864, 7810, 7811};
}
