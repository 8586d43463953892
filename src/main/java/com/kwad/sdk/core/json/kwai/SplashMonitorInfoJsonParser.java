/*
 * Converts a SplashMonitorInfo to and from a JSONObject for the JsonConverter interface: parseJson
 * and toJson cast the model and hand it to readFromJson and writeToJson. Every JSON key is rebuilt
 * at call time by decode from a slice of the shared static encoded table plus a per-call key
 * value, and the read and write sides use separate slices even for the same field. Reading assigns
 * every field, falling back to opt* defaults when a key is missing. Writing skips zero numbers and
 * null or empty strings, but emits the three list fields unconditionally.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.splash.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SplashMonitorInfoJsonParser implements JsonConverter {
    /**
     * All key strings sit back to back in this one table, and each decode call picks its key by a
     * half-open index range, so decode(0, 6, 3798) reads entries 0 through 5 and yields a
     * 6-character string. The ranges used below run contiguously from 0 to 476 without overlap.
     * Editing, inserting or removing an entry shifts or changes every key whose range covers it.
     */
    private static short[] encoded = {3749, 3746, 3767, 3746, 3747, 3749, 7767, 7770, 7763, 7750, 4927, 4925, 4906, 4899, 4896, 4910, 4907, 4880, 4902, 4907, 6204, 6187, 6187, 6198, 6187, 6150, 6202, 6198, 6205, 6204, 3080, 3103, 3103, 3074, 3103, 3122, 3072, 3102, 3082, 3182, 3173, 3176, 3182, 3174, 3154, 3198, 3193, 3180, 3193, 3192, 3198, 1315, 1312, 1326, 1323, 1296, 1323, 1326, 1339, 1326, 1296, 1323, 1338, 1341, 1326, 1339, 1318, 1312, 1313, 1296, 1314, 1340, 3972, 3983, 3970, 3972, 3980, 4024, 3971, 3974, 3987, 3974, 4024, 3971, 3986, 3989, 3974, 3987, 3982, 3976, 3977, 4024, 3978, 3988, 3110, 3109, 3115, 3118, 3093, 3115, 3108, 3118, 3093, 3113, 3106, 3119, 3113, 3105, 3093, 3118, 3115, 3134, 3115, 3093, 3118, 3135, 3128, 3115, 3134, 3107, 3109, 3108, 3093, 3111, 3129, 4495, 4510, 4505, 4490, 4511, 4482, 4484, 4485, 4532, 4486, 4504, 724, 729, 718, 3849, 3845, 3871, 3844, 3870, 424, 447, 434, 439, 442, 439, 426, 423, 385, 430, 443, 428, 439, 433, 442, 385, 435, 429, 6235, 6209, 6226, 6221, 5952, 5959, 5967, 5962, 6009, 5971, 5972, 5962, 9309, 9292, 9307, 9311, 9290, 9303, 9288, 9307, 9313, 9303, 9306, 844, 832, 853, 836, 851, 840, 832, 845, 894, 853, 856, 849, 836, 6290, 6281, 6290, 6279, 6282, 6329, 6277, 6281, 6291, 6280, 6290, 6037, 6020, 6035, 6039, 6018, 6047, 6016, 6035, 6057, 6047, 6034, 6021, 5337, 5339, 5324, 5317, 5318, 5320, 5325, 5366, 5312, 5325, 5338, 1932, 1939, 1935, 1955, 1973, 1944, 7852, 7851, 7870, 7851, 7850, 7852, 8251, 8246, 8255, 8234, 3875, 3873, 3894, 3903, 3900, 3890, 3895, 3852, 3898, 3895, 5693, 5674, 5674, 5687, 5674, 5639, 5691, 5687, 5692, 5693, 7122, 7109, 7109, 7128, 7109, 7144, 7130, 7108, 7120, 8143, 8132, 8137, 8143, 8135, 8179, 8159, 8152, 8141, 8152, 8153, 8159, 653, 654, 640, 645, 702, 645, 640, 661, 640, 702, 645, 660, 659, 640, 661, 648, 654, 655, 702, 652, 658, 9717, 9726, 9715, 9717, 9725, 9673, 9714, 9719, 9698, 9719, 9673, 9714, 9699, 9700, 9719, 9698, 9727, 9721, 9720, 9673, 9723, 9701, 7924, 7927, 7929, 7932, 7879, 7929, 7926, 7932, 7879, 7931, 7920, 7933, 7931, 7923, 7879, 7932, 7929, 7916, 7929, 7879, 7932, 7917, 7914, 7929, 7916, 7921, 7927, 7926, 7879, 7925, 7915, 7400, 7417, 7422, 7405, 7416, 7397, 7395, 7394, 7379, 7393, 7423, 900, 905, 926, 3778, 3790, 3796, 3791, 3797, 7487, 7464, 7461, 7456, 7469, 7456, 7485, 7472, 7446, 7481, 7468, 7483, 7456, 7462, 7469, 7446, 7460, 7482, 8924, 8902, 8917, 8906, 8269, 8266, 8258, 8263, 8308, 8286, 8281, 8263, 7948, 7965, 7946, 7950, 7963, 7942, 7961, 7946, 7984, 7942, 7947, 181, 185, 172, 189, 170, 177, 185, 180, 135, 172, 161, 168, 189, 7246, 7253, 7246, 7259, 7254, 7269, 7257, 7253, 7247, 7252, 7246, 3115, 3130, 3117, 3113, 3132, 3105, 3134, 3117, 3095, 3105, 3116, 3131, 8464, 8466, 8453, 8460, 8463, 8449, 8452, 8511, 8457, 8452, 8467, 9153, 9182, 9154, 9198, 9208, 9173};

    /**
     * A null JSONObject returns early and leaves the model as it was. Otherwise every field is
     * overwritten: a missing numeric key becomes 0 through optInt or optLong, and a missing string
     * key becomes the empty string through optString. Prior values are therefore not kept for
     * absent keys.
     */
    private static void readFromJson(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        splashMonitorInfo.status = jSONObject.optInt(decode(0, 6, 3798));
        splashMonitorInfo.type = jSONObject.optInt(decode(6, 10, 7715));
        splashMonitorInfo.preloadId = jSONObject.optString(decode(10, 20, 4943));
        if (splashMonitorInfo.preloadId == JSONObject.NULL) {
            splashMonitorInfo.preloadId = "";
        }
        splashMonitorInfo.errorCode = jSONObject.optInt(decode(20, 30, 6233));
        splashMonitorInfo.errorMsg = jSONObject.optString(decode(30, 39, 3181));
        if (splashMonitorInfo.errorMsg == JSONObject.NULL) {
            splashMonitorInfo.errorMsg = "";
        }
        splashMonitorInfo.checkStatus = jSONObject.optInt(decode(39, 51, 3085));
        splashMonitorInfo.loadDataTime = jSONObject.optLong(decode(51, 72, 1359));
        splashMonitorInfo.checkDataTime = jSONObject.optLong(decode(72, 94, 4071));
        splashMonitorInfo.loadAndCheckDataTime = jSONObject.optLong(decode(94, 125, 3146));
        splashMonitorInfo.costTime = jSONObject.optLong(decode(125, 136, 4587));
        // The list is replaced with a new ArrayList before reading, so an absent or non-array key
        // leaves an empty list rather than null, and earlier contents are dropped.
        splashMonitorInfo.ids = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(decode(136, 139, 701));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to String, so an element of another JSON type, such as a
                // number or JSON null, throws ClassCastException and stops parsing partway,
                // leaving the remaining fields unread.
                splashMonitorInfo.ids.add((String) optJSONArray.opt(i));
            }
        }
        splashMonitorInfo.count = jSONObject.optInt(decode(139, 144, 3946));
        splashMonitorInfo.cacheValidTime = jSONObject.optLong(decode(144, 162, 478));
        splashMonitorInfo.size = jSONObject.optLong(decode(162, 166, 6184));
        splashMonitorInfo.failUrl = jSONObject.optString(decode(166, 174, 5926));
        if (splashMonitorInfo.failUrl == JSONObject.NULL) {
            splashMonitorInfo.failUrl = "";
        }
        splashMonitorInfo.creativeId = jSONObject.optLong(decode(174, 185, 9278));
        splashMonitorInfo.materialType = jSONObject.optInt(decode(185, 198, 801));
        splashMonitorInfo.totalCount = jSONObject.optInt(decode(198, 209, 6374));
        // Same pattern as ids: a fresh list, filled only when the key holds an array whose
        // elements are all strings.
        splashMonitorInfo.creativeIds = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(decode(209, 221, 6134));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                splashMonitorInfo.creativeIds.add((String) optJSONArray2.opt(i2));
            }
        }
        // Same pattern again for preloadIds; a fresh empty list stays in place when the key is
        // absent.
        splashMonitorInfo.preloadIds = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(decode(221, 232, 5289));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                splashMonitorInfo.preloadIds.add((String) optJSONArray3.opt(i3));
            }
        }
        // posId is read as a long, so a missing key gives 0L.
        splashMonitorInfo.posId = jSONObject.optLong(decode(232, 238, 2044));
    }

    /**
     * A null target gets a new JSONObject; otherwise keys are added to the caller's object, which
     * is also the return value. Zero numbers and empty strings are left out, and they read back as
     * the same defaults. For example, errorCode 0 emits no key, and readFromJson later gets
     * optInt's 0.
     */
    private static JSONObject writeToJson(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (splashMonitorInfo.status != 0) {
            JsonUtils.putValue(jSONObject, decode(238, 244, 7903), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils.putValue(jSONObject, decode(244, 248, 8271), splashMonitorInfo.type);
        }
        if (splashMonitorInfo.preloadId != null && !splashMonitorInfo.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, decode(248, 258, 3923), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, decode(258, 268, 5720), splashMonitorInfo.errorCode);
        }
        if (splashMonitorInfo.errorMsg != null && !splashMonitorInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, decode(268, 277, 7095), splashMonitorInfo.errorMsg);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils.putValue(jSONObject, decode(277, 289, 8108), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(jSONObject, decode(289, 310, 737), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils.putValue(jSONObject, decode(310, 332, 9622), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(jSONObject, decode(332, 363, 7832), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils.putValue(jSONObject, decode(363, 374, 7308), splashMonitorInfo.costTime);
        }
        // Unlike the scalar fields, ids is written with no emptiness check, so the key appears
        // even for an empty list.
        JsonUtils.putValue(jSONObject, decode(374, 377, 1005), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils.putValue(jSONObject, decode(377, 382, 3745), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils.putValue(jSONObject, decode(382, 400, 7497), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils.putValue(jSONObject, decode(400, 404, 8879), splashMonitorInfo.size);
        }
        if (splashMonitorInfo.failUrl != null && !splashMonitorInfo.failUrl.equals("")) {
            JsonUtils.putValue(jSONObject, decode(404, 412, 8235), splashMonitorInfo.failUrl);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, decode(412, 423, 8047), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, decode(423, 436, 216), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, decode(436, 447, 7226), splashMonitorInfo.totalCount);
        }
        // Both list fields are written unconditionally, matching the handling of ids above.
        JsonUtils.putValue(jSONObject, decode(447, 459, 3144), splashMonitorInfo.creativeIds);
        JsonUtils.putValue(jSONObject, decode(459, 470, 8544), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, decode(470, 476, 9137), splashMonitorInfo.posId);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model passed in is not a SplashMonitorInfo;
        // the same holds for toJson.
        readFromJson((SplashMonitorInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((SplashMonitorInfo) model, jSONObject);
    }

    // XORs the table entries from index i (inclusive) to i2 (exclusive) with key i3.
    private static String decode(int i, int i2, int i3) {
        // The result length is i2 - i. i2 below i raises NegativeArraySizeException, and a range
        // past the table end raises ArrayIndexOutOfBoundsException.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            // The XOR of a short entry and the int key is cut to a 16-bit char, so only the key's
            // low 16 bits affect the result. For example, decode(136, 139, 701) reads entries 136,
            // 137 and 138 and returns 3 characters.
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
