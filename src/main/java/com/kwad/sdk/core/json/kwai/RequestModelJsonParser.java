/*
 * Converts an AdRequestInfo model to and from a JSONObject one field at a time, behind the
 * JsonConverter interface. The public parseJson and toJson cast the generic JsonModel and pass it
 * to private overloads of the same names. Every JSON key is rebuilt at call time by decodeString
 * from a slice of the shared ENCRYPTED_DATA table and a per-field integer. Reading copies each key
 * into the model using optString, optInt, optLong or optJSONArray. Writing skips empty strings and
 * zero numbers, so only fields that are set appear in the output.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.request.model.AdRequestInfo;
import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class RequestModelJsonParser implements JsonConverter {
    /**
     * Every decodeString call in this class reads from this table: parseJson uses slices inside
     * [0, 318) and toJson uses slices inside [318, 636), so the two directions never share a
     * slice. Editing or shifting any entry changes the key text of whichever slice covers it, and
     * every key in this class is taken from here.
     */
    private static short[] ENCRYPTED_DATA = {9807, 9803, 9795, 9807, 6363, 6367, 6359, 6363, 6275, 6581, 6577, 6585, 6581, 6638,
            3698, 3706, 3702, 3707, 4282, 4276, 4284, 4273, 623, 638, 638, 579, 613, 634, 6579, 6562, 6562, 6559, 6585,
            6566, 6530, 6579, 6560, 6579, 6591, 767, 738, 736, 707, 748, 736, 744, 9170, 9166, 9193, 9156, 9165, 9176,
            3824, 3820, 3806, 3823, 3830, 7020, 7024, 6997, 7014, 7025, 7024, 7018, 7020, 7021, 1504, 1517, 1506, 1515,
            1529, 1517, 1515, 1513, 8694, 8678, 8695, 8672, 8672, 8683, 8658, 8684, 8673, 8689, 8685, 2556, 2540, 2557,
            2538, 2538, 2529, 2503, 2538, 2534, 2536, 2535, 2555, 9117, 9116, 9103, 9104, 9114, 9116, 9134, 9104, 9117,
            9101, 9105, 5087, 5086, 5069, 5074, 5080, 5086, 5107, 5086, 5074, 5084, 5075, 5071, 9054, 9041, 9051, 9037,
            9040, 9046, 9051, 9078, 9051, 6138, 6139, 6120, 6135, 6141, 6139, 6103, 6138, 9963, 9962, 9977, 9958, 9964,
            9962, 9945, 9962, 9953, 9963, 9952, 9981, 7891, 7887, 7874, 7895, 7877, 7884, 7889, 7886, 8867, 8866, 8881,
            8878, 8868, 8866, 8842, 8872, 8867, 8866, 8875, 5097, 5096, 5115, 5092, 5102, 5096, 5071, 5119, 5100, 5091,
            5097, 4403, 4402, 4385, 4414, 4404, 4402, 4356, 4414, 4400, 4721, 4691, 4733, 4720, 9444, 9461, 9461, 9429,
            9444, 9446, 9454, 9444, 9442, 9440, 9419, 9444, 9448, 9440, 4292, 4311, 4294, 4301, 8364, 8380, 8365, 8378,
            8378, 8369, 8347, 8374, 8365, 8378, 8380, 8363, 8374, 8368, 8369, 8164, 8184, 8174, 8166, 8153, 8170, 8189,
            8188, 8166, 8160, 8161, 8129, 8174, 8162, 8170, 9788, 9760, 9782, 9790, 9753, 9778, 9781, 9762, 9787, 9782,
            9729, 9778, 9765, 9764, 9790, 9784, 9785, 9753, 9782, 9786, 9778, 2364, 2350, 2344, 2339, 2346, 2367, 2333,
            2350, 2361, 2360, 2338, 2340, 2341, 2309, 2346, 2342, 2350, 9355, 9367, 9357, 9354, 9371, 9373, 9406, 9364,
            9369, 9375, 7017, 7011, 7017, 7022, 7039, 7031, 7000, 7029, 7029, 7022, 6990, 7027, 7031, 7039, 3414, 3420,
            3414, 3409, 3392, 3400, 3440, 3413, 3393, 3396, 3409, 3392, 3441, 3404, 3400, 3392, 804, 800, 808, 804,
            8694, 8690, 8698, 8694, 8622, 5871, 5867, 5859, 5871, 5812, 3779, 3787, 3783, 3786, 1754, 1748, 1756, 1745,
            6722, 6739, 6739, 6766, 6728, 6743, 9950, 9935, 9935, 9970, 9940, 9931, 9967, 9950, 9933, 9950, 9938, 6037,
            6024, 6026, 6057, 6022, 6026, 6018, 317, 289, 262, 299, 290, 311, 3712, 3740, 3758, 3743, 3718, 4277, 4265,
            4236, 4287, 4264, 4265, 4275, 4277, 4276, 7505, 7516, 7507, 7514, 7496, 7516, 7514, 7512, 8704, 8720, 8705,
            8726, 8726, 8733, 8740, 8730, 8727, 8711, 8731, 3250, 3234, 3251, 3236, 3236, 3247, 3209, 3236, 3240, 3238,
            3241, 3253, 7515, 7514, 7497, 7510, 7516, 7514, 7528, 7510, 7515, 7499, 7511, 5964, 5965, 5982, 5953, 5963,
            5965, 5984, 5965, 5953, 5967, 5952, 5980, 8362, 8357, 8367, 8377, 8356, 8354, 8367, 8322, 8367, 8517, 8516,
            8535, 8520, 8514, 8516, 8552, 8517, 2721, 2720, 2739, 2732, 2726, 2720, 2707, 2720, 2731, 2721, 2730, 2743,
            1210, 1190, 1195, 1214, 1196, 1189, 1208, 1191, 4414, 4415, 4396, 4403, 4409, 4415, 4375, 4405, 4414, 4415,
            4406, 3164, 3165, 3150, 3153, 3163, 3165, 3194, 3146, 3161, 3158, 3164, 8872, 8873, 8890, 8869, 8879, 8873,
            8863, 8869, 8875, 3419, 3449, 3415, 3418, 9183, 9166, 9166, 9198, 9183, 9181, 9173, 9183, 9177, 9179, 9200,
            9183, 9171, 9179, 5682, 5665, 5680, 5691, 8201, 8217, 8200, 8223, 8223, 8212, 8254, 8211, 8200, 8223, 8217,
            8206, 8211, 8213, 8212, 9157, 9177, 9167, 9159, 9208, 9163, 9180, 9181, 9159, 9153, 9152, 9184, 9167, 9155,
            9163, 6313, 6325, 6307, 6315, 6284, 6311, 6304, 6327, 6318, 6307, 6292, 6311, 6320, 6321, 6315, 6317, 6316,
            6284, 6307, 6319, 6311, 2738, 2720, 2726, 2733, 2724, 2737, 2707, 2720, 2743, 2742, 2732, 2730, 2731, 2699,
            2724, 2728, 2720, 6493, 6465, 6491, 6492, 6477, 6475, 6504, 6466, 6479, 6473, 3281, 3291, 3281, 3286, 3271,
            3279, 3296, 3277, 3277, 3286, 3318, 3275, 3279, 3271, 4254, 4244, 4254, 4249, 4232, 4224, 4280, 4253, 4233,
            4236, 4249, 4232, 4281, 4228, 4224, 4232};

    /**
     * The class has no instance fields, so one instance can convert any number of models and keeps
     * no state between calls.
     */
    public RequestModelJsonParser() {
    }

    // Decodes the characters ENCRYPTED_DATA[start, end) XOR-ed with key.
    private static final String decodeString(int start, int end, int key) {
            // The result length is end minus start; for example, decodeString(0, 4, k) builds a
            // four-character string. If end is less than start, the array allocation throws
            // NegativeArraySizeException.
            char[] chars = new char[end - start];

            for(int i = 0; i < end - start; ++i) {
                // The XOR is done in int, and the cast to char keeps the low 16 bits, so each
                // table entry gives exactly one UTF-16 unit of the key.
                chars[i] = (char)(ENCRYPTED_DATA[start + i] ^ key);
            }

            return new String(chars);
        }

    /**
     * Requires a non-null info. When json is null, nothing happens and info keeps its values.
     * Otherwise every field below is assigned, so values already in the model are replaced even
     * when the key is absent. Each key comes from the next consecutive slice, from [0, 4) up to
     * [302, 318).
     */
    private static void parseJson(AdRequestInfo info, JSONObject json) {
        if (json != null) {
            info.sdkVersion = json.optString(decodeString(0, 4, 9766));
            if (info.sdkVersion == JSONObject.NULL) {
                info.sdkVersion = "";
            }

            info.appPackage = json.optString(decodeString(4, 9, 6322));
            if (info.appPackage == JSONObject.NULL) {
                info.appPackage = "";
            }

            info.appName = json.optString(decodeString(9, 14, 6620));
            if (info.appName == JSONObject.NULL) {
                info.appName = "";
            }

            info.appVersionName = json.optString(decodeString(14, 18, 3615));
            if (info.appVersionName == JSONObject.NULL) {
                info.appVersionName = "";
            }

            info.deviceId = json.optString(decodeString(18, 22, 4309));
            if (info.deviceId == JSONObject.NULL) {
                info.deviceId = "";
            }

            info.imei = json.optString(decodeString(22, 28, 526));
            if (info.imei == JSONObject.NULL) {
                info.imei = "";
            }

            info.oaid = json.optString(decodeString(28, 39, 6610));
            if (info.oaid == JSONObject.NULL) {
                info.oaid = "";
            }

            info.ua = json.optString(decodeString(39, 46, 653));
            if (info.ua == JSONObject.NULL) {
                info.ua = "";
            }

            // optInt returns 0 when the key is absent. toJson treats 0 as unset and omits it, so
            // such a field is missing again after a round trip.
            info.osType = json.optInt(decodeString(46, 52, 9149));
            info.osVersionCode = json.optInt(decodeString(52, 57, 3743));
            info.model = json.optString(decodeString(57, 66, 6915));
            if (info.model == JSONObject.NULL) {
                info.model = "";
            }

            info.brand = json.optString(decodeString(66, 74, 1420));
            if (info.brand == JSONObject.NULL) {
                info.brand = "";
            }

            // The four screen metrics are read as ints in turn. A missing key gives 0, the same
            // value toJson uses to decide whether to write the field.
            info.screenWidth = json.optInt(decodeString(74, 85, 8581));
            info.screenHeight = json.optInt(decodeString(85, 97, 2447));
            info.density = json.optInt(decodeString(97, 108, 9209));
            info.dpi = json.optInt(decodeString(108, 120, 5051));
            info.language = json.optString(decodeString(120, 129, 9023));
            if (info.language == JSONObject.NULL) {
                info.language = "";
            }

            info.timezone = json.optString(decodeString(129, 137, 6046));
            if (info.timezone == JSONObject.NULL) {
                info.timezone = "";
            }

            info.networkType = json.optString(decodeString(137, 149, 9871));
            if (info.networkType == JSONObject.NULL) {
                info.networkType = "";
            }

            // Read as an int, unlike the surrounding network fields, which are strings. toJson
            // matches this with a zero check rather than an empty-string check.
            info.carrier = json.optInt(decodeString(149, 157, 7843));
            info.ip = json.optString(decodeString(157, 168, 8903));
            if (info.ip == JSONObject.NULL) {
                info.ip = "";
            }

            info.userAgent = json.optString(decodeString(168, 179, 5005));
            if (info.userAgent == JSONObject.NULL) {
                info.userAgent = "";
            }

            info.mac = json.optString(decodeString(179, 188, 4439));
            if (info.mac == JSONObject.NULL) {
                info.mac = "";
            }

            info.androidId = json.optString(decodeString(188, 192, 4628));
            if (info.androidId == JSONObject.NULL) {
                info.androidId = "";
            }

            // optJSONArray returns null when the key is absent or the value is not an array, so
            // extraArray can end up null here.
            info.extraArray = json.optJSONArray(decodeString(192, 206, 9349));
            info.sessionId = json.optString(decodeString(206, 210, 4261));
            if (info.sessionId == JSONObject.NULL) {
                info.sessionId = "";
            }

            // Read as an int with a 0 fallback. In toJson, 0 counts as unset, so a page type of 0
            // is never written.
            info.pageType = json.optInt(decodeString(210, 225, 8415));
            info.callbackKey = json.optString(decodeString(225, 240, 8079));
            if (info.callbackKey == JSONObject.NULL) {
                info.callbackKey = "";
            }

            info.pageUrl = json.optString(decodeString(240, 261, 9815));
            if (info.pageUrl == JSONObject.NULL) {
                info.pageUrl = "";
            }

            info.referrer = json.optString(decodeString(261, 278, 2379));
            if (info.referrer == JSONObject.NULL) {
                info.referrer = "";
            }

            // optLong falls back to 0L when the key is absent. toJson omits 0L the same way.
            info.timestamp = json.optLong(decodeString(278, 288, 9464));
            info.extraInfo = json.optString(decodeString(288, 302, 6938));
            if (info.extraInfo == JSONObject.NULL) {
                info.extraInfo = "";
            }

            info.traceId = json.optString(decodeString(302, 318, 3365));
            if (info.traceId == JSONObject.NULL) {
                info.traceId = "";
            }

        }
    }

    /**
     * Writes into the caller's object when one is given, so keys already there stay unless a field
     * below overwrites them. A null json gets a fresh object. Keys come from consecutive slices
     * from [318, 322) up to [620, 636), in the same field order that parseJson uses.
     */
    private static JSONObject toJson(AdRequestInfo info, JSONObject json) {
        JSONObject result = json;
        if (json == null) {
            result = new JSONObject();
        }

        // String fields are written only when non-null and non-empty. For example, an sdkVersion
        // read as "" from input without that key produces no output key.
        if (info.sdkVersion != null && !info.sdkVersion.equals("")) {
            JsonUtils.putValue(result, decodeString(318, 322, 845), info.sdkVersion);
        }

        if (info.appPackage != null && !info.appPackage.equals("")) {
            JsonUtils.putValue(result, decodeString(322, 327, 8607), info.appPackage);
        }

        if (info.appName != null && !info.appName.equals("")) {
            JsonUtils.putValue(result, decodeString(327, 332, 5766), info.appName);
        }

        if (info.appVersionName != null && !info.appVersionName.equals("")) {
            JsonUtils.putValue(result, decodeString(332, 336, 3758), info.appVersionName);
        }

        if (info.deviceId != null && !info.deviceId.equals("")) {
            JsonUtils.putValue(result, decodeString(336, 340, 1717), info.deviceId);
        }

        if (info.imei != null && !info.imei.equals("")) {
            JsonUtils.putValue(result, decodeString(340, 346, 6691), info.imei);
        }

        if (info.oaid != null && !info.oaid.equals("")) {
            JsonUtils.putValue(result, decodeString(346, 357, 9919), info.oaid);
        }

        if (info.ua != null && !info.ua.equals("")) {
            JsonUtils.putValue(result, decodeString(357, 364, 6119), info.ua);
        }

        // Numeric fields are written only when non-zero, so a real value of 0 cannot be told apart
        // from unset and is dropped from the output.
        if (info.osType != 0) {
            JsonUtils.putValue(result, decodeString(364, 370, 338), info.osType);
        }

        if (info.osVersionCode != 0) {
            JsonUtils.putValue(result, decodeString(370, 375, 3823), info.osVersionCode);
        }

        if (info.model != null && !info.model.equals("")) {
            JsonUtils.putValue(result, decodeString(375, 384, 4314), info.model);
        }

        if (info.brand != null && !info.brand.equals("")) {
            JsonUtils.putValue(result, decodeString(384, 392, 7485), info.brand);
        }

        if (info.screenWidth != 0) {
            JsonUtils.putValue(result, decodeString(392, 403, 8819), info.screenWidth);
        }

        if (info.screenHeight != 0) {
            JsonUtils.putValue(result, decodeString(403, 415, 3265), info.screenHeight);
        }

        if (info.density != 0) {
            JsonUtils.putValue(result, decodeString(415, 426, 7487), info.density);
        }

        if (info.dpi != 0) {
            JsonUtils.putValue(result, decodeString(426, 438, 5928), info.dpi);
        }

        if (info.language != null && !info.language.equals("")) {
            JsonUtils.putValue(result, decodeString(438, 447, 8395), info.language);
        }

        if (info.timezone != null && !info.timezone.equals("")) {
            JsonUtils.putValue(result, decodeString(447, 455, 8481), info.timezone);
        }

        if (info.networkType != null && !info.networkType.equals("")) {
            JsonUtils.putValue(result, decodeString(455, 467, 2757), info.networkType);
        }

        if (info.carrier != 0) {
            JsonUtils.putValue(result, decodeString(467, 475, 1226), info.carrier);
        }

        if (info.ip != null && !info.ip.equals("")) {
            JsonUtils.putValue(result, decodeString(475, 486, 4442), info.ip);
        }

        if (info.userAgent != null && !info.userAgent.equals("")) {
            JsonUtils.putValue(result, decodeString(486, 497, 3128), info.userAgent);
        }

        if (info.mac != null && !info.mac.equals("")) {
            JsonUtils.putValue(result, decodeString(497, 506, 8908), info.mac);
        }

        if (info.androidId != null && !info.androidId.equals("")) {
            JsonUtils.putValue(result, decodeString(506, 510, 3390), info.androidId);
        }

        // This is the only field written with no guard, so putValue receives extraArray even when
        // parseJson left it null.
        JsonUtils.putValue(result, decodeString(510, 524, 9150), info.extraArray);
        if (info.sessionId != null && !info.sessionId.equals("")) {
            JsonUtils.putValue(result, decodeString(524, 528, 5715), info.sessionId);
        }

        if (info.pageType != 0) {
            JsonUtils.putValue(result, decodeString(528, 543, 8314), info.pageType);
        }

        if (info.callbackKey != null && !info.callbackKey.equals("")) {
            JsonUtils.putValue(result, decodeString(543, 558, 9134), info.callbackKey);
        }

        if (info.pageUrl != null && !info.pageUrl.equals("")) {
            JsonUtils.putValue(result, decodeString(558, 579, 6338), info.pageUrl);
        }

        if (info.referrer != null && !info.referrer.equals("")) {
            JsonUtils.putValue(result, decodeString(579, 596, 2757), info.referrer);
        }

        // The long timestamp follows the same rule as the int fields: 0L is treated as unset and
        // skipped.
        if (info.timestamp != 0L) {
            JsonUtils.putValue(result, decodeString(596, 606, 6446), info.timestamp);
        }

        if (info.extraInfo != null && !info.extraInfo.equals("")) {
            JsonUtils.putValue(result, decodeString(606, 620, 3234), info.extraInfo);
        }

        if (info.traceId != null && !info.traceId.equals("")) {
            JsonUtils.putValue(result, decodeString(620, 636, 4333), info.traceId);
        }

        // Returns the caller's object when one was passed, otherwise the new one, so callers can
        // use either the return value or their own reference.
        return result;
    }

    /**
     * The cast throws ClassCastException when the model is not an AdRequestInfo. A null json is
     * passed on, and the private overload then leaves the model unchanged.
     */
    @Override
    public final void parseJson(JsonModel model, org.json.JSONObject json) {
        parseJson((AdRequestInfo) model, json);
    }

    /**
     * Uses the same cast as parseJson. The result is the supplied object, or a new one when json
     * is null.
     */
    @Override
    public final org.json.JSONObject toJson(JsonModel model, org.json.JSONObject json) {
        return toJson((AdRequestInfo) model, json);
    }
}
