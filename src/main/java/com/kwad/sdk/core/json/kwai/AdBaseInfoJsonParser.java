/*
 * Converts an ad's base-info model to and from JSON. parseJson and toJson cast the JsonModel to
 * AdInfo.AdBaseInfo and hand off to two private helpers, one reading fields from a JSONObject and
 * one writing them back. Each key name is rebuilt at call time by decode from a slice of the
 * shared short table, so no key appears as a literal in the code. Reading fills every handled
 * field using org.json opt accessors, so absent keys fall back to 0, false or an empty string.
 * Writing leaves out most fields whose value equals the default the reader would substitute for a
 * missing key. The two directions share no state apart from the read-only table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-call state, since the only field is the static table. The public methods simply
 * cast and delegate, so one instance can serve any number of models.
 */
public final class AdBaseInfoJsonParser implements JsonConverter {
    /**
     * Holds every key name this class uses, packed end to end; each name is the slice [start, end)
     * passed to decode together with its own key. The reading side uses slices between 0 and 614
     * and the writing side uses 614 to 1222, so the array must hold at least 1222 entries.
     * Inserting or removing entries anywhere shifts every later slice and breaks every offset
     * after that point.
     */
    private static short[] encoded = {8711, 8726, 8705, 8709, 8720, 8717, 8722, 8705, 8749, 8704, 5705, 5708, 5755, 5703, 5725, 5722, 5707, 5709, 5756, 5713, 5720, 5709, 153, 156, 131, 144, 166, 129, 135, 144, 148, 152, 188, 145, 5355, 5360, 5367, 5352, 5371, 5356, 5357, 5371, 5330, 5367, 5352, 5371, 5322, 5351, 5358, 5371, 6535, 6552, 6548, 6534, 6578, 6558, 6532, 6559, 6533, 4434, 4421, 4426, 4452, 4441, 4437, 4435, 4416, 4453, 4416, 4437, 4416, 9447, 9442, 9410, 9443, 9461, 9445, 9460, 9455, 9462, 9458, 9455, 9449, 9448, 915, 916, 905, 910, 923, 918, 918, 955, 906, 906, 950, 923, 920, 927, 918, 9513, 9526, 9507, 9512, 9479, 9526, 9526, 9482, 9511, 9508, 9507, 9514, 1205, 1200, 1177, 1205, 1190, 1215, 1181, 1207, 1211, 1210, 756, 753, 722, 743, 756, 748, 728, 756, 743, 766, 732, 758, 762, 763, 1889, 1892, 1875, 1903, 1909, 1906, 1891, 1893, 1860, 1893, 1907, 1891, 1906, 1897, 1904, 1908, 1897, 1903, 1902, 1006, 1003, 960, 1023, 1002, 1021, 1006, 1019, 998, 992, 993, 987, 1014, 1023, 1002, 6219, 6222, 6251, 6217, 6238, 6211, 6213, 6212, 6254, 6223, 6233, 6217, 6232, 6211, 6234, 6238, 6211, 6213, 6212, 324, 321, 356, 326, 337, 332, 330, 331, 359, 324, 343, 358, 330, 329, 330, 343, 8630, 8627, 8580, 8639, 8632, 8608, 8595, 8610, 8613, 8630, 8611, 8638, 8632, 8633, 6003, 5986, 5986, 5980, 6003, 6015, 6007, 3318, 3303, 3303, 3294, 3316, 3320, 3321, 3266, 3301, 3323, 8924, 8909, 8909, 8941, 8924, 8926, 8918, 8924, 8922, 8920, 8947, 8924, 8912, 8920, 9813, 9796, 9796, 9831, 9815, 9819, 9798, 9809, 679, 694, 694, 642, 681, 689, 680, 682, 681, 679, 674, 645, 681, 691, 680, 690, 642, 675, 693, 677, 432, 417, 417, 402, 432, 421, 436, 438, 446, 419, 424, 2246, 2263, 2263, 2289, 2242, 2261, 2260, 2254, 2248, 2249, 495, 483, 510, 508, 483, 510, 493, 504, 485, 483, 482, 450, 493, 481, 489, 4554, 4571, 4569, 4561, 4571, 4573, 4575, 4585, 4563, 4544, 4575, 89, 72, 72, 113, 85, 89, 95, 93, 109, 74, 84, 4798, 4783, 4783, 4758, 4786, 4798, 4792, 4794, 4748, 4790, 4773, 4794, 7989, 7972, 7972, 7952, 7985, 7975, 7991, 7974, 7997, 7972, 7968, 7997, 7995, 7994, 2641, 2650, 2645, 2646, 2648, 2641, 2663, 2655, 2653, 2628, 2677, 2640, 3861, 330, 335, 360, 330, 328, 323, 334, 376, 348, 322, 351, 328, 323, 9001, 8992, 9000, 9000, 1059, 1062, 1025, 1059, 1057, 1066, 1063, 1041, 1063, 1057, 1069, 1068, 1062, 416, 3353, 3356, 3387, 3353, 3355, 3344, 3357, 3371, 3340, 3338, 3353, 3340, 3357, 3359, 3329, 2067, 2070, 2097, 2067, 2065, 2074, 2071, 2081, 2075, 2056, 2071, 6231, 6223, 6221, 6228, 6263, 6209, 6215, 6219, 6218, 6208, 4702, 4696, 4683, 4694, 544, 575, 562, 563, 569, 518, 570, 567, 559, 563, 562, 536, 517, 9561, 9563, 9542, 9549, 9564, 9546, 9565, 9575, 9544, 9540, 9548, 4207, 4210, 4218, 4186, 4203, 4216, 4203, 4199, 4638, 4613, 4610, 4634, 4664, 4639, 4609, 9867, 9860, 9857, 9867, 9859, 9917, 9882, 9860, 5954, 5966, 5967, 5975, 6004, 5971, 5965, 7232, 7237, 7264, 7253, 7253, 7251, 7240, 7235, 7252, 7253, 7236, 7285, 7256, 7249, 7236, 6046, 6031, 6038, 6074, 6023, 6031, 6063, 6046, 6029, 6046, 6034, 6764, 6777, 6763, 6771, 6732, 6753, 6760, 6781, 357, 359, 363, 374, 359, 367, 353, 360, 338, 383, 374, 355, 9501, 9472, 9489, 9497, 9504, 9485, 9476, 9489, 4304, 4311, 4317, 4300, 4298, 4301, 4299, 4288, 4351, 4304, 4299, 4298, 4301, 4341, 4316, 4303, 4316, 4309, 4336, 4317, 689, 684, 672, 678, 693, 663, 696, 701, 695, 703, 646, 689, 675, 693, 678, 688, 2771, 2776, 2775, 2772, 2778, 2771, 2805, 2778, 2783, 2771, 2776, 2754, 2790, 2756, 2777, 2777, 2768, 2756, 2771, 2775, 2770, 2786, 2783, 2779, 2771, 5015, 4998, 5009, 5013, 4992, 5021, 4994, 5009, 5053, 5008, 4597, 4592, 4551, 4603, 4577, 4582, 4599, 4593, 4544, 4589, 4580, 4593, 7769, 7772, 7747, 7760, 7782, 7745, 7751, 7760, 7764, 7768, 7804, 7761, 8396, 8407, 8400, 8399, 8412, 8395, 8394, 8412, 8437, 8400, 8399, 8412, 8429, 8384, 8393, 8412, 6538, 6549, 6553, 6539, 6591, 6547, 6537, 6546, 6536, 114, 101, 106, 68, 121, 117, 115, 96, 69, 96, 117, 96, 7494, 7491, 7523, 7490, 7508, 7492, 7509, 7502, 7511, 7507, 7502, 7496, 7497, 5059, 5060, 5081, 5086, 5067, 5062, 5062, 5099, 5082, 5082, 5094, 5067, 5064, 5071, 5062, 6686, 6657, 6676, 6687, 6704, 6657, 6657, 6717, 6672, 6675, 6676, 6685, 1302, 1299, 1338, 1302, 1285, 1308, 1342, 1300, 1304, 1305, 8251, 8254, 8221, 8232, 8251, 8227, 8215, 8251, 8232, 8241, 8211, 8249, 8245, 8244, 2656, 2661, 2642, 2670, 2676, 2675, 2658, 2660, 2629, 2660, 2674, 2658, 2675, 2664, 2673, 2677, 2664, 2670, 2671, 6486, 6483, 6520, 6471, 6482, 6469, 6486, 6467, 6494, 6488, 6489, 6499, 6478, 6471, 6482, 6017, 6020, 6049, 6019, 6036, 6025, 6031, 6030, 6052, 6021, 6035, 6019, 6034, 6025, 6032, 6036, 6025, 6031, 6030, 8341, 8336, 8373, 8343, 8320, 8349, 8347, 8346, 8374, 8341, 8326, 8375, 8347, 8344, 8347, 8326, 38, 35, 20, 47, 40, 48, 3, 50, 53, 38, 51, 46, 40, 41, 1845, 1828, 1828, 1818, 1845, 1849, 1841, 9079, 9062, 9062, 9055, 9077, 9081, 9080, 9027, 9060, 9082, 5761, 5776, 5776, 5808, 5761, 5763, 5771, 5761, 5767, 5765, 5806, 5761, 5773, 5765, 9767, 9782, 9782, 9749, 9765, 9769, 9780, 9763, 6692, 6709, 6709, 6657, 6698, 6706, 6699, 6697, 6698, 6692, 6689, 6662, 6698, 6704, 6699, 6705, 6657, 6688, 6710, 6694, 358, 375, 375, 324, 358, 371, 354, 352, 360, 373, 382, 5619, 5602, 5602, 5572, 5623, 5600, 5601, 5627, 5629, 5628, 6610, 6622, 6595, 6593, 6622, 6595, 6608, 6597, 6616, 6622, 6623, 6655, 6608, 6620, 6612, 1995, 2010, 2008, 2000, 2010, 2012, 2014, 2024, 2002, 1985, 2014, 5908, 5893, 5893, 5948, 5912, 5908, 5906, 5904, 5920, 5895, 5913, 7237, 7252, 7252, 7277, 7241, 7237, 7235, 7233, 7287, 7245, 7262, 7233, 1642, 1659, 1659, 1615, 1646, 1656, 1640, 1657, 1634, 1659, 1663, 1634, 1636, 1637, 2574, 2565, 2570, 2569, 2567, 2574, 2616, 2560, 2562, 2587, 2602, 2575, 6403, 6406, 6433, 6403, 6401, 6410, 6407, 6449, 6421, 6411, 6422, 6401, 6410, 6796, 6793, 6830, 6796, 6798, 6789, 6792, 6846, 6792, 6798, 6786, 6787, 6793, 3243, 3246, 3209, 3243, 3241, 3234, 3247, 3225, 3262, 3256, 3243, 3262, 3247, 3245, 3251, 4174, 4171, 4204, 4174, 4172, 4167, 4170, 4220, 4166, 4181, 4170, 9226, 9234, 9232, 9225, 9258, 9244, 9242, 9238, 9239, 9245, 7579, 7581, 7566, 7571, 4353, 4382, 4371, 4370, 4376, 4391, 4379, 4374, 4366, 4370, 4371, 4409, 4388, 6804, 6806, 6795, 6784, 6801, 6791, 6800, 6826, 6789, 6793, 6785, 2460, 2433, 2441, 2473, 2456, 2443, 2456, 2452, 5870, 5877, 5874, 5866, 5832, 5871, 5873, 2512, 2527, 2522, 2512, 2520, 2534, 2497, 2527, 6255, 6243, 6242, 6266, 6233, 6270, 6240, 9943, 9938, 9975, 9922, 9922, 9924, 9951, 9940, 9923, 9922, 9939, 9954, 9935, 9926, 9939, 4189, 4172, 4181, 4217, 4164, 4172, 4204, 4189, 4174, 4189, 4177, 3449, 3436, 3454, 3430, 3417, 3444, 3453, 3432, 5034, 5032, 5028, 5049, 5032, 5024, 5038, 5031, 5021, 5040, 5049, 5036, 918, 907, 922, 914, 939, 902, 911, 922, 7372, 7371, 7361, 7376, 7382, 7377, 7383, 7388, 7395, 7372, 7383, 7382, 7377, 7401, 7360, 7379, 7360, 7369, 7404, 7361, 2378, 2391, 2395, 2397, 2382, 2412, 2371, 2374, 2380, 2372, 2429, 2378, 2392, 2382, 2397, 2379, 419, 424, 423, 420, 426, 419, 389, 426, 431, 419, 424, 434, 406, 436, 425, 425, 416, 436, 419, 423, 418, 402, 431, 427, 419};

    // Decodes the XOR-obfuscated string stored in encoded[start, end) using the given key.
    private static String decode(int start, int end, int key) {
        // The result length is end minus start, so decode(0, 10, 8804) yields a ten-character
        // string. A start greater than end throws NegativeArraySizeException, and an end past the
        // array throws ArrayIndexOutOfBoundsException from the loop.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            // Each entry is XORed with the same key and narrowed to char. XOR with a fixed key is
            // its own inverse, so a new name is stored by XORing its characters with a chosen key,
            // appending them, and passing the new offsets and that key here.
            chars[index] = (char) (encoded[start + index] ^ key);
        }
        // A fresh String is built on every call and nothing is cached, so every parse and every
        // serialise repeats this work for each key.
        return new String(chars);
    }

    /**
     * Fills adBaseInfo in place and overwrites each field it handles even when the key is absent,
     * because the opt accessors return a default instead of leaving the field alone: 0 for optInt
     * and optLong, false for optBoolean, and an empty string for optString.
     */
    private static void parseAdBaseInfo(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        // A null object returns at once and leaves every field of adBaseInfo as it was. An empty
        // object is therefore not the same as null: an empty object resets the handled fields to
        // their defaults.
        if (json == null) {
            return;
        }
        // creativeId is read as a long, so an id beyond the int range survives; a value that
        // cannot be read as a number falls back to 0.
        adBaseInfo.creativeId = json.optLong(decode(0, 10, 8804));
        adBaseInfo.adSourceType = json.optInt(decode(10, 22, 5672));
        // A missing key yields an empty string rather than null, so this and the other string
        // fields read the same way are non-null after parsing.
        adBaseInfo.liveStreamId = json.optString(decode(22, 34, 245));
        if (adBaseInfo.liveStreamId == JSONObject.NULL) {
            adBaseInfo.liveStreamId = "";
        }
        adBaseInfo.universeLiveType = json.optInt(decode(34, 50, 5278));
        adBaseInfo.viewCount = json.optLong(decode(50, 59, 6641));
        adBaseInfo.sdkExtraData = json.optString(decode(59, 71, 4385));
        if (adBaseInfo.sdkExtraData == JSONObject.NULL) {
            adBaseInfo.sdkExtraData = "";
        }
        adBaseInfo.adDescription = json.optString(decode(71, 84, 9350));
        if (adBaseInfo.adDescription == JSONObject.NULL) {
            adBaseInfo.adDescription = "";
        }
        adBaseInfo.installAppLabel = json.optString(decode(84, 99, 1018));
        if (adBaseInfo.installAppLabel == JSONObject.NULL) {
            adBaseInfo.installAppLabel = "";
        }
        adBaseInfo.openAppLabel = json.optString(decode(99, 111, 9542));
        if (adBaseInfo.openAppLabel == JSONObject.NULL) {
            adBaseInfo.openAppLabel = "";
        }
        adBaseInfo.adMarkIcon = json.optString(decode(111, 121, 1236));
        if (adBaseInfo.adMarkIcon == JSONObject.NULL) {
            adBaseInfo.adMarkIcon = "";
        }
        adBaseInfo.adGrayMarkIcon = json.optString(decode(121, 135, 661));
        if (adBaseInfo.adGrayMarkIcon == JSONObject.NULL) {
            adBaseInfo.adGrayMarkIcon = "";
        }
        adBaseInfo.adSourceDescription = json.optString(decode(135, 154, 1792));
        if (adBaseInfo.adSourceDescription == JSONObject.NULL) {
            adBaseInfo.adSourceDescription = "";
        }
        adBaseInfo.adOperationType = json.optInt(decode(154, 169, 911));
        adBaseInfo.adActionDescription = json.optString(decode(169, 188, 6186));
        if (adBaseInfo.adActionDescription == JSONObject.NULL) {
            adBaseInfo.adActionDescription = "";
        }
        adBaseInfo.adActionBarColor = json.optString(decode(188, 204, 293));
        if (adBaseInfo.adActionBarColor == JSONObject.NULL) {
            adBaseInfo.adActionBarColor = "";
        }
        adBaseInfo.adShowDuration = json.optInt(decode(204, 218, 8663));
        adBaseInfo.appName = json.optString(decode(218, 225, 5906));
        if (adBaseInfo.appName == JSONObject.NULL) {
            adBaseInfo.appName = "";
        }
        adBaseInfo.appIconUrl = json.optString(decode(225, 235, 3223));
        if (adBaseInfo.appIconUrl == JSONObject.NULL) {
            adBaseInfo.appIconUrl = "";
        }
        adBaseInfo.appPackageName = json.optString(decode(235, 249, 8893));
        if (adBaseInfo.appPackageName == JSONObject.NULL) {
            adBaseInfo.appPackageName = "";
        }
        // appScore goes through optInt, so a fractional number in the JSON is cut down to its
        // integer part.
        adBaseInfo.appScore = json.optInt(decode(249, 257, 9780));
        adBaseInfo.appDownloadCountDesc = json.optString(decode(257, 277, 710));
        if (adBaseInfo.appDownloadCountDesc == JSONObject.NULL) {
            adBaseInfo.appDownloadCountDesc = "";
        }
        adBaseInfo.appCategory = json.optString(decode(277, 288, 465));
        if (adBaseInfo.appCategory == JSONObject.NULL) {
            adBaseInfo.appCategory = "";
        }
        adBaseInfo.appVersion = json.optString(decode(288, 298, 2215));
        if (adBaseInfo.appVersion == JSONObject.NULL) {
            adBaseInfo.appVersion = "";
        }
        adBaseInfo.corporationName = json.optString(decode(298, 313, 396));
        if (adBaseInfo.corporationName == JSONObject.NULL) {
            adBaseInfo.corporationName = "";
        }
        // packageSize uses optLong, so sizes above the int range are kept intact.
        adBaseInfo.packageSize = json.optLong(decode(313, 324, 4538));
        // The list is replaced on every parse, even when the array key is missing. In that case
        // appImageUrl ends as an empty, non-null list, and entries from an earlier parse never
        // accumulate. toAdBaseJson later writes this field without a null check.
        adBaseInfo.appImageUrl = new ArrayList<>();
        JSONArray imageUrlArray = json.optJSONArray(decode(324, 335, 56));
        if (imageUrlArray != null) {
            // Each element is cast to String as it is read, and array order is kept. An element of
            // another type stops the parse with a ClassCastException and leaves every field after
            // this point unset.
            for (int i = 0; i < imageUrlArray.length(); i++) {
                adBaseInfo.appImageUrl.add((String) imageUrlArray.opt(i));
            }
        }
        // A fresh MaterialSize is created before parsing, so the field is non-null even when the
        // nested object is absent. optJSONObject hands over null in that case, and MaterialSize
        // decides how to treat it.
        adBaseInfo.appImageSize = new AdInfo.MaterialSize();
        adBaseInfo.appImageSize.parseJson(json.optJSONObject(decode(335, 347, 4831)));
        adBaseInfo.appDescription = json.optString(decode(347, 361, 8020));
        if (adBaseInfo.appDescription == JSONObject.NULL) {
            adBaseInfo.appDescription = "";
        }
        adBaseInfo.enableSkipAd = json.optInt(decode(361, 373, 2612));
        // adCacheSwitch is read through JsonFieldReader with a one-character first argument
        // instead of optInt. The same helper serves adCacheStrategy and adCacheSize below, but
        // with a different one-character argument decoded from slice 404 to 405, which both of
        // those calls share.
        adBaseInfo.adCacheSwitch = JsonFieldReader.readInt(decode(373, 374, 3877), json, decode(374, 387, 299));
        // The fallback for adCacheSecond is a four-character decoded string that is parsed into a
        // long on every call. It is used only when the key is missing or not numeric. The decoded
        // text must stay a valid long, or Long.valueOf throws NumberFormatException and aborts the
        // whole parse.
        long longValue = Long.valueOf(decode(387, 391, 8984)).longValue();
        adBaseInfo.adCacheSecond = json.optLong(decode(391, 404, 1090), longValue);
        adBaseInfo.adCacheStrategy = JsonFieldReader.readInt(decode(404, 405, 401), json, decode(405, 420, 3448));
        adBaseInfo.adCacheSize = JsonFieldReader.readInt(decode(404, 405, 401), json, decode(420, 431, 2162));
        adBaseInfo.skipSecond = json.optInt(decode(431, 441, 6180));
        adBaseInfo.ecpm = json.optInt(decode(441, 445, 4667));
        adBaseInfo.videoPlayedNS = json.optString(decode(445, 458, 598));
        if (adBaseInfo.videoPlayedNS == JSONObject.NULL) {
            adBaseInfo.videoPlayedNS = "";
        }
        adBaseInfo.productName = json.optString(decode(458, 469, 9513));
        if (adBaseInfo.productName == JSONObject.NULL) {
            adBaseInfo.productName = "";
        }
        // ABParams is carried as JSON text inside a string value, not as a nested object, so it is
        // parsed a second time here. When the key is missing, optString yields an empty string and
        // new JSONObject throws JSONException. The catch also swallows anything ABParams.parseJson
        // throws, leaving mABParams as a freshly built ABParams, so the field is non-null after
        // any parse that gets this far.
        adBaseInfo.mABParams = new ABParams();
        try {
            adBaseInfo.mABParams.parseJson(new JSONObject(json.optString(decode(469, 477, 4106))));
        } catch (Exception ignored) {
        }
        adBaseInfo.showUrl = json.optString(decode(477, 484, 4717));
        if (adBaseInfo.showUrl == JSONObject.NULL) {
            adBaseInfo.showUrl = "";
        }
        adBaseInfo.clickUrl = json.optString(decode(484, 492, 9960));
        if (adBaseInfo.clickUrl == JSONObject.NULL) {
            adBaseInfo.clickUrl = "";
        }
        adBaseInfo.convUrl = json.optString(decode(492, 499, 5921));
        if (adBaseInfo.convUrl == JSONObject.NULL) {
            adBaseInfo.convUrl = "";
        }
        adBaseInfo.adAttributeType = json.optInt(decode(499, 514, 7201));
        // Like appImageSize, apiExpParam is replaced by a new H5Config before the nested object,
        // or null when it is missing, is passed to it.
        adBaseInfo.apiExpParam = new AdInfo.H5Config();
        adBaseInfo.apiExpParam.parseJson(json.optJSONObject(decode(514, 525, 6143)));
        adBaseInfo.taskType = json.optInt(decode(525, 533, 6680));
        adBaseInfo.campaignType = json.optInt(decode(533, 545, 262));
        adBaseInfo.itemType = json.optInt(decode(545, 553, 9588));
        adBaseInfo.industryFirstLevelId = json.optInt(decode(553, 573, 4281));
        // The last two fields are booleans, and optBoolean gives false for a missing key or a
        // value it cannot read as a boolean.
        adBaseInfo.extraClickReward = json.optBoolean(decode(573, 589, 724));
        adBaseInfo.enableClientProofreadTime = json.optBoolean(decode(589, 614, 2742));
    }

    /**
     * When the caller supplies json, this writes into that object, changes it in place and returns
     * it; when json is null it writes into a new object. Keys already present in a supplied object
     * that are not written here are left untouched.
     */
    private static JSONObject toAdBaseJson(AdInfo.AdBaseInfo adBaseInfo, JSONObject json) {
        JSONObject target = json == null ? new JSONObject() : json;
        long creativeId = adBaseInfo.creativeId;
        // Numeric fields are written only when nonzero, starting with creativeId. A creativeId of
        // 0 produces no key at all, and reading an object without that key yields 0 through
        // optLong anyway, so leaving the default out loses nothing.
        if (creativeId != 0) {
            JsonUtils.putValue(target, decode(614, 624, 5108), creativeId);
        }
        int adSourceType = adBaseInfo.adSourceType;
        if (adSourceType != 0) {
            JsonUtils.putValue(target, decode(624, 636, 4500), adSourceType);
        }
        // Strings are written only when they are non-null and non-empty. An empty string is left
        // out because optString already gives an empty string for a missing key.
        if (adBaseInfo.liveStreamId != null && !adBaseInfo.liveStreamId.equals("")) {
            JsonUtils.putValue(target, decode(636, 648, 7733), adBaseInfo.liveStreamId);
        }
        int universeLiveType = adBaseInfo.universeLiveType;
        if (universeLiveType != 0) {
            JsonUtils.putValue(target, decode(648, 664, 8377), universeLiveType);
        }
        long viewCount = adBaseInfo.viewCount;
        if (viewCount != 0) {
            JsonUtils.putValue(target, decode(664, 673, 6652), viewCount);
        }
        if (adBaseInfo.sdkExtraData != null && !adBaseInfo.sdkExtraData.equals("")) {
            JsonUtils.putValue(target, decode(673, 685, 1), adBaseInfo.sdkExtraData);
        }
        if (adBaseInfo.adDescription != null && !adBaseInfo.adDescription.equals("")) {
            JsonUtils.putValue(target, decode(685, 698, 7463), adBaseInfo.adDescription);
        }
        if (adBaseInfo.installAppLabel != null && !adBaseInfo.installAppLabel.equals("")) {
            JsonUtils.putValue(target, decode(698, 713, 5034), adBaseInfo.installAppLabel);
        }
        if (adBaseInfo.openAppLabel != null && !adBaseInfo.openAppLabel.equals("")) {
            JsonUtils.putValue(target, decode(713, 725, 6769), adBaseInfo.openAppLabel);
        }
        if (adBaseInfo.adMarkIcon != null && !adBaseInfo.adMarkIcon.equals("")) {
            JsonUtils.putValue(target, decode(725, 735, 1399), adBaseInfo.adMarkIcon);
        }
        if (adBaseInfo.adGrayMarkIcon != null && !adBaseInfo.adGrayMarkIcon.equals("")) {
            JsonUtils.putValue(target, decode(735, 749, 8282), adBaseInfo.adGrayMarkIcon);
        }
        if (adBaseInfo.adSourceDescription != null && !adBaseInfo.adSourceDescription.equals("")) {
            JsonUtils.putValue(target, decode(749, 768, 2561), adBaseInfo.adSourceDescription);
        }
        int adOperationType = adBaseInfo.adOperationType;
        if (adOperationType != 0) {
            JsonUtils.putValue(target, decode(768, 783, 6455), adOperationType);
        }
        if (adBaseInfo.adActionDescription != null && !adBaseInfo.adActionDescription.equals("")) {
            JsonUtils.putValue(target, decode(783, 802, 6112), adBaseInfo.adActionDescription);
        }
        if (adBaseInfo.adActionBarColor != null && !adBaseInfo.adActionBarColor.equals("")) {
            JsonUtils.putValue(target, decode(802, 818, 8436), adBaseInfo.adActionBarColor);
        }
        int adShowDuration = adBaseInfo.adShowDuration;
        if (adShowDuration != 0) {
            JsonUtils.putValue(target, decode(818, 832, 71), adShowDuration);
        }
        if (adBaseInfo.appName != null && !adBaseInfo.appName.equals("")) {
            JsonUtils.putValue(target, decode(832, 839, 1876), adBaseInfo.appName);
        }
        if (adBaseInfo.appIconUrl != null && !adBaseInfo.appIconUrl.equals("")) {
            JsonUtils.putValue(target, decode(839, 849, 8982), adBaseInfo.appIconUrl);
        }
        if (adBaseInfo.appPackageName != null && !adBaseInfo.appPackageName.equals("")) {
            JsonUtils.putValue(target, decode(849, 863, 5856), adBaseInfo.appPackageName);
        }
        int appScore = adBaseInfo.appScore;
        if (appScore != 0) {
            JsonUtils.putValue(target, decode(863, 871, 9798), appScore);
        }
        if (adBaseInfo.appDownloadCountDesc != null && !adBaseInfo.appDownloadCountDesc.equals("")) {
            JsonUtils.putValue(target, decode(871, 891, 6725), adBaseInfo.appDownloadCountDesc);
        }
        if (adBaseInfo.appCategory != null && !adBaseInfo.appCategory.equals("")) {
            JsonUtils.putValue(target, decode(891, 902, 263), adBaseInfo.appCategory);
        }
        if (adBaseInfo.appVersion != null && !adBaseInfo.appVersion.equals("")) {
            JsonUtils.putValue(target, decode(902, 912, 5522), adBaseInfo.appVersion);
        }
        if (adBaseInfo.corporationName != null && !adBaseInfo.corporationName.equals("")) {
            JsonUtils.putValue(target, decode(912, 927, 6577), adBaseInfo.corporationName);
        }
        long packageSize = adBaseInfo.packageSize;
        if (packageSize != 0) {
            JsonUtils.putValue(target, decode(927, 938, 1979), packageSize);
        }
        // The image list and the image size are written unconditionally, unlike the fields around
        // them. After a parse both are non-null because parseAdBaseInfo always replaces them. A
        // model filled by other means hands whatever it holds straight to JsonUtils.
        JsonUtils.putValue(target, decode(938, 949, 6005), adBaseInfo.appImageUrl);
        JsonUtils.putModel(target, decode(949, 961, 7204), adBaseInfo.appImageSize);
        if (adBaseInfo.appDescription != null && !adBaseInfo.appDescription.equals("")) {
            JsonUtils.putValue(target, decode(961, 975, 1547), adBaseInfo.appDescription);
        }
        int enableSkipAd = adBaseInfo.enableSkipAd;
        if (enableSkipAd != 0) {
            JsonUtils.putValue(target, decode(975, 987, 2667), enableSkipAd);
        }
        // The four cache fields are written even when zero. For adCacheSecond this matters: the
        // reader falls back to a decoded default rather than 0 when the key is missing, so leaving
        // out a zero here would turn it into that default on the next read.
        JsonUtils.putValue(target, decode(987, 1000, 6498), adBaseInfo.adCacheSwitch);
        JsonUtils.putValue(target, decode(1000, 1013, 6893), adBaseInfo.adCacheSecond);
        JsonUtils.putValue(target, decode(1013, 1028, 3274), adBaseInfo.adCacheStrategy);
        JsonUtils.putValue(target, decode(1028, 1039, 4143), adBaseInfo.adCacheSize);
        int skipSecond = adBaseInfo.skipSecond;
        if (skipSecond != 0) {
            JsonUtils.putValue(target, decode(1039, 1049, 9337), skipSecond);
        }
        int ecpm = adBaseInfo.ecpm;
        if (ecpm != 0) {
            JsonUtils.putValue(target, decode(1049, 1053, 7678), ecpm);
        }
        if (adBaseInfo.videoPlayedNS != null && !adBaseInfo.videoPlayedNS.equals("")) {
            JsonUtils.putValue(target, decode(1053, 1066, 4471), adBaseInfo.videoPlayedNS);
        }
        if (adBaseInfo.productName != null && !adBaseInfo.productName.equals("")) {
            JsonUtils.putValue(target, decode(1066, 1077, 6884), adBaseInfo.productName);
        }
        // ABParams is written as a string, which matches the reader: it expects JSON text in this
        // value and parses it with new JSONObject. mABParams is dereferenced without a check, so
        // the model must carry a non-null ABParams, as every completed parse leaves it.
        JsonUtils.putValue(target, decode(1077, 1085, 2553), adBaseInfo.mABParams.toJson().toString());
        if (adBaseInfo.showUrl != null && !adBaseInfo.showUrl.equals("")) {
            JsonUtils.putValue(target, decode(1085, 1092, 5789), adBaseInfo.showUrl);
        }
        if (adBaseInfo.clickUrl != null && !adBaseInfo.clickUrl.equals("")) {
            JsonUtils.putValue(target, decode(1092, 1100, 2483), adBaseInfo.clickUrl);
        }
        if (adBaseInfo.convUrl != null && !adBaseInfo.convUrl.equals("")) {
            JsonUtils.putValue(target, decode(1100, 1107, 6156), adBaseInfo.convUrl);
        }
        int adAttributeType = adBaseInfo.adAttributeType;
        if (adAttributeType != 0) {
            JsonUtils.putValue(target, decode(1107, 1122, 9910), adAttributeType);
        }
        // apiExpParam is written through putModel without the nonzero or non-empty checks that the
        // scalar fields get.
        JsonUtils.putModel(target, decode(1122, 1133, 4156), adBaseInfo.apiExpParam);
        int taskType = adBaseInfo.taskType;
        if (taskType != 0) {
            JsonUtils.putValue(target, decode(1133, 1141, 3341), taskType);
        }
        int campaignType = adBaseInfo.campaignType;
        if (campaignType != 0) {
            JsonUtils.putValue(target, decode(1141, 1153, 5065), campaignType);
        }
        int itemType = adBaseInfo.itemType;
        if (itemType != 0) {
            JsonUtils.putValue(target, decode(1153, 1161, 1023), itemType);
        }
        int industryFirstLevelId = adBaseInfo.industryFirstLevelId;
        if (industryFirstLevelId != 0) {
            JsonUtils.putValue(target, decode(1161, 1181, 7333), industryFirstLevelId);
        }
        boolean extraClickReward = adBaseInfo.extraClickReward;
        // Booleans are written only when true, since false is what optBoolean returns for a
        // missing key.
        if (extraClickReward) {
            JsonUtils.putValue(target, decode(1181, 1197, 2351), extraClickReward);
        }
        boolean enableClientProofreadTime = adBaseInfo.enableClientProofreadTime;
        if (enableClientProofreadTime) {
            JsonUtils.putValue(target, decode(1197, 1222, 454), enableClientProofreadTime);
        }
        // When a json was passed in, this returns that same object, not a copy.
        return target;
    }

    /**
     * The model is cast without a check, so passing any JsonModel other than AdInfo.AdBaseInfo
     * throws ClassCastException before any field is read.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseAdBaseInfo((AdInfo.AdBaseInfo) model, json);
    }

    /**
     * Uses the same unchecked cast as parseJson. The json argument may be null, in which case
     * toAdBaseJson allocates the object it returns.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toAdBaseJson((AdInfo.AdBaseInfo) model, json);
    }
}
