/*
 * Converts an AdTemplate to and from an org.json JSONObject, field by field, for the JsonConverter
 * interface. parseJson and toJson cast the model and pass it to two static helpers: one reads each
 * field with JSONObject's opt getters, the other writes each field through JsonUtils. Neither
 * helper holds a key as a literal; decodeString rebuilds each key on every call from a slice of
 * the shared static encodedChars table and a per-field XOR key. The AdInfo list, scene, video
 * player status and page info are parsed by those models' own parseJson, and written through
 * JsonUtils. The class keeps no per-instance state.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the static table, so a single instance can convert any number of templates.
 */
public final class AdTemplateJsonConverter implements JsonConverter {
    /**
     * Packed key text for both directions: each JSON key is a contiguous run of shorts with no
     * separators, found only by the start/end indices passed to decodeString. The read side takes
     * its runs from indices below 520 and the write side from 520 up to 1033. For each field the
     * two runs have the same length (14 for the first, 5 for the second, and so on), but each side
     * XORs with its own key. Shifting or resizing any run breaks every call that indexes past it.
     */
    private static short[] encodedChars = {1277, 1247, 1250, 1273, 1271, 1273, 1278, 1242, 1219, 1252, 1250, 1273, 1278, 1271,
            6496, 6527, 6499, 6489, 6516, 4671, 4666, 4621, 4650, 4647, 4658, 4667, 3616, 3629, 3620, 3633, 5170, 5182,
            5183, 5157, 5172, 5183, 5157, 5125, 5160, 5153, 5172, 1485, 1480, 1509, 1474, 1482, 1475, 1756, 1752, 1733,
            1780, 1745, 1776, 1741, 1729, 1735, 1748, 7553, 7553, 7582, 7556, 7561, 6691, 6663, 6717, 6664, 6716, 6689,
            6691, 6669, 6689, 6688, 6714, 6699, 6688, 6714, 1753, 1732, 1736, 1742, 1757, 1255, 1247, 1252, 1251, 1275,
            1279, 1263, 1219, 1262, 4636, 4659, 4632, 4629, 4660, 4626, 4609, 4636, 5671, 5643, 5678, 5657, 5673, 5679,
            5668, 5679, 4253, 4234, 4238, 4227, 4284, 4231, 4224, 4248, 4283, 4246, 4255, 4234, 8456, 8492, 8459, 8460,
            8465, 8499, 8458, 8460, 8454, 8448, 8502, 8465, 8452, 8465, 8464, 8470, 2748, 2716, 2740, 2741, 2744, 2736,
            2689, 2749, 2736, 2728, 2740, 2723, 2693, 2728, 2721, 2740, 2996, 2959, 2992, 3005, 3004, 2998, 2953, 2997,
            3000, 2976, 3004, 2987, 2954, 2989, 3000, 2989, 2988, 2986, 7530, 7542, 2117, 2151, 2141, 2140, 2155, 2116,
            2113, 2123, 2115, 2172, 2113, 2117, 2125, 2168, 2121, 2138, 2121, 2117, 7033, 6978, 7037, 7015, 7037, 7030,
            7032, 7025, 6976, 7037, 7033, 7025, 6980, 7029, 7014, 7029, 7033, 2715, 2751, 2693, 2746, 2707, 2704, 2690,
            2725, 2714, 2719, 2694, 2725, 2690, 2711, 2690, 2691, 2693, 6287, 6322, 6282, 6285, 6294, 6285, 6320, 6279,
            6289, 6290, 6285, 6284, 6289, 6279, 6326, 6299, 6290, 6279, 4214, 4171, 4218, 4220, 4222, 4178, 4213, 4221,
            4212, 7879, 7907, 7897, 7915, 7903, 7886, 7875, 7877, 7919, 7876, 7883, 7880, 7878, 7887, 1666, 1725, 1674,
            1688, 1678, 1693, 1675, 1721, 1674, 1693, 1670, 1673, 1686, 1708, 1678, 1667, 1667, 1674, 1675, 377, 355,
            327, 373, 370, 326, 377, 373, 359, 340, 383, 359, 382, 380, 383, 369, 372, 6861, 6871, 6900, 6856, 6853,
            6877, 6885, 6851, 6853, 6861, 6858, 6880, 6853, 6864, 6853, 9003, 9004, 8978, 9006, 8995, 9019, 8963, 8997,
            8995, 9003, 9004, 2941, 2923, 2942, 2921, 2914, 2927, 2926, 3379, 3391, 3390, 3366, 3381, 3362, 3364, 3381,
            3380, 4005, 4002, 4015, 4016, 4006, 6292, 6272, 6301, 6303, 6321, 6291, 6289, 6298, 6295, 3772, 3775, 3761,
            3764, 3732, 3761, 3748, 3761, 3716, 3769, 3773, 3765, 2427, 2400, 2407, 2431, 2395, 2428, 2409, 2426, 2428,
            2396, 2401, 2405, 2413, 3162, 3163, 3136, 3194, 3153, 3136, 3139, 3163, 3142, 3167, 3174, 3153, 3141, 3137,
            3153, 3143, 3136, 6726, 6733, 6741, 6732, 6734, 6733, 6723, 6726, 6758, 6743, 6736, 6723, 6742, 6731, 6733,
            6732, 3906, 3911, 3951, 3916, 3906, 3911, 3959, 3916, 3927, 3906, 3919, 3959, 3914, 3918, 3910, 208, 213,
            226, 217, 222, 198, 226, 197, 208, 195, 197, 229, 216, 220, 212, 226, 197, 208, 220, 193, 6827, 6794, 6825,
            6823, 6818, 6784, 6836, 6825, 6827, 6789, 6823, 6821, 6830, 6819, 6532, 6565, 6534, 6536, 6541, 6573, 6536,
            6557, 6536, 6589, 6528, 6532, 6540, 6517, 6492, 6519, 6511, 6518, 6516, 6519, 6521, 6524, 6494, 6513, 6518,
            6513, 6507, 6512, 6476, 6513, 6517, 6525, 7920, 7897, 7922, 7914, 7923, 7921, 7922, 7932, 7929, 7881, 7908,
            7917, 7928, 4203, 4162, 4201, 4209, 4200, 4202, 4201, 4199, 4194, 4181, 4207, 4220, 4195, 1168, 1202, 1167,
            1172, 1178, 1172, 1171, 1207, 1198, 1161, 1167, 1172, 1171, 1178, 6520, 6503, 6523, 6465, 6508, 2463, 2458,
            2477, 2442, 2439, 2450, 2459, 1911, 1914, 1907, 1894, 512, 524, 525, 535, 518, 525, 535, 567, 538, 531, 518,
            315, 318, 275, 308, 316, 309, 256, 260, 281, 296, 269, 300, 273, 285, 283, 264, 574, 574, 545, 571, 566,
            6443, 6415, 6453, 6400, 6452, 6441, 6443, 6405, 6441, 6440, 6450, 6435, 6440, 6450, 8972, 8977, 8989, 8987,
            8968, 7950, 7990, 7949, 7946, 7954, 7958, 7942, 7978, 7943, 6071, 6040, 6067, 6078, 6047, 6073, 6058, 6071,
            8998, 8970, 9007, 8984, 9000, 9006, 8997, 9006, 7614, 7593, 7597, 7584, 7583, 7588, 7587, 7611, 7576, 7605,
            7612, 7593, 1877, 1905, 1878, 1873, 1868, 1902, 1879, 1873, 1883, 1885, 1899, 1868, 1881, 1868, 1869, 1867,
            3835, 3803, 3827, 3826, 3839, 3831, 3782, 3834, 3831, 3823, 3827, 3812, 3778, 3823, 3814, 3827, 6295, 6316,
            6291, 6302, 6303, 6293, 6314, 6294, 6299, 6275, 6303, 6280, 6313, 6286, 6299, 6286, 6287, 6281, 1093, 1127,
            1117, 1116, 1131, 1092, 1089, 1099, 1091, 1148, 1089, 1093, 1101, 1144, 1097, 1114, 1097, 1093, 370, 329,
            374, 364, 374, 381, 371, 378, 331, 374, 370, 378, 335, 382, 365, 382, 370, 3380, 3344, 3370, 3349, 3388,
            3391, 3373, 3338, 3381, 3376, 3369, 3338, 3373, 3384, 3373, 3372, 3370, 5849, 5860, 5852, 5851, 5824, 5851,
            5862, 5841, 5831, 5828, 5851, 5850, 5831, 5841, 5856, 5837, 5828, 5841, 2147, 2142, 2159, 2153, 2155, 2119,
            2144, 2152, 2145, 8378, 8350, 8356, 8342, 8354, 8371, 8382, 8376, 8338, 8377, 8374, 8373, 8379, 8370, 4424,
            4471, 4416, 4434, 4420, 4439, 4417, 4467, 4416, 4439, 4428, 4419, 4444, 4454, 4420, 4425, 4425, 4416, 4417,
            5571, 5593, 5629, 5583, 5576, 5628, 5571, 5583, 5597, 5614, 5573, 5597, 5572, 5574, 5573, 5579, 5582, 5961,
            5971, 6000, 5964, 5953, 5977, 5985, 5959, 5953, 5961, 5966, 5988, 5953, 5972, 5953, 9692, 9691, 9701, 9689,
            9684, 9676, 9716, 9682, 9684, 9692, 9691, 2643, 2629, 2640, 2631, 2636, 2625, 2624, 7594, 7590, 7591, 7615,
            7596, 7611, 7613, 7596, 7597, 3521, 3541, 3528, 3530, 3556, 3526, 3524, 3535, 3522, 8693, 8694, 8696, 8701,
            8669, 8696, 8685, 8696, 8653, 8688, 8692, 8700, 4471, 4460, 4459, 4467, 4439, 4464, 4453, 4470, 4464, 4432,
            4461, 4457, 4449, 8458, 8459, 8464, 8490, 8449, 8464, 8467, 8459, 8470, 8463, 8502, 8449, 8469, 8465, 8449,
            8471, 8464, 1038, 1029, 1053, 1028, 1030, 1029, 1035, 1038, 1070, 1055, 1048, 1035, 1054, 1027, 1029, 1028,
            6702, 6699, 6659, 6688, 6702, 6699, 6683, 6688, 6715, 6702, 6691, 6683, 6694, 6690, 6698, 7233, 7236, 7283,
            7240, 7247, 7255, 7283, 7252, 7233, 7250, 7252, 7284, 7241, 7245, 7237, 7283, 7252, 7233, 7245, 7248, 8897,
            8928, 8899, 8909, 8904, 8938, 8926, 8899, 8897, 8943, 8909, 8911, 8900, 8905, 2898, 2931, 2896, 2910, 2907,
            2939, 2910, 2891, 2910, 2923, 2902, 2898, 2906, 2232, 2193, 2234, 2210, 2235, 2233, 2234, 2228, 2225, 2195,
            2236, 2235, 2236, 2214, 2237, 2177, 2236, 2232, 2224, 5474, 5451, 5472, 5496, 5473, 5475, 5472, 5486, 5483,
            5467, 5494, 5503, 5482, 1943, 1982, 1941, 1933, 1940, 1942, 1941, 1947, 1950, 1961, 1939, 1920, 1951};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The result has end - start chars, so start == end gives an empty string and start > end
        // throws NegativeArraySizeException; end must not exceed the table length.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The short is widened to int before the XOR, and the cast to char keeps only the low
            // 16 bits of the result.
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Copies each field it reads from json into adTemplate, overwriting what was there. Absent
     * keys do not keep old values; they fall back to the opt getters' defaults (0, false, empty
     * string) unless a decoded default is supplied. The list and the three nested models are
     * replaced with fresh objects on every call with a non-null json.
     */
    private static void fillTemplateFromJson(AdTemplate adTemplate, JSONObject json) {
        List<AdInfo> list;
        // A null json returns before any write, so the template keeps all its previous values,
        // including its AdInfo list.
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key, which matches the write side: it
        // leaves out null or empty strings.
        adTemplate.mOriginJString = json.optString(decodeString(0, 14, 1168));
        if (adTemplate.mOriginJString == JSONObject.NULL) {
            adTemplate.mOriginJString = "";
        }
        // optLong and optInt return 0 when the key is absent or cannot be read as a number; zero
        // is also the value the write side leaves out, so an omitted field reads back as 0.
        adTemplate.posId = json.optLong(decodeString(14, 19, 6416));
        adTemplate.adStyle = json.optInt(decodeString(19, 26, 4702));
        adTemplate.type = json.optInt(decodeString(26, 30, 3668));
        adTemplate.contentType = json.optInt(decodeString(30, 41, 5201));
        // The list is replaced before the array is looked up, so a missing or non-array entry
        // leaves an empty list rather than null or the previous items.
        adTemplate.adInfoList = new ArrayList();
        JSONArray infoArray = json.optJSONArray(decodeString(41, 47, 1452));
        if (infoArray != null) {
            // One AdInfo is appended per array index, in array order, even when that element is
            // not an object; optJSONObject then hands null to parseJson.
            for (int i = 0; i < infoArray.length(); i++) {
                AdResponseModel adInfo = new AdInfo();
                adInfo.parseJson(infoArray.optJSONObject(i));
                list = adTemplate.adInfoList;
                ((List) list).add(adInfo);
            }
        }
        adTemplate.impAdExtra = json.optString(decodeString(47, 57, 1717));
        if (adTemplate.impAdExtra == JSONObject.NULL) {
            adTemplate.impAdExtra = "";
        }
        adTemplate.llsid = json.optLong(decodeString(57, 62, 7661));
        adTemplate.mIsFromContent = json.optBoolean(decodeString(62, 76, 6734));
        adTemplate.extra = json.optString(decodeString(76, 81, 1724));
        if (adTemplate.extra == JSONObject.NULL) {
            adTemplate.extra = "";
        }
        adTemplate.mUniqueId = json.optString(decodeString(81, 90, 1162));
        if (adTemplate.mUniqueId == JSONObject.NULL) {
            adTemplate.mUniqueId = "";
        }
        adTemplate.mBidEcpm = json.optLong(decodeString(90, 98, 4721));
        // A new SceneImpl is created and given the nested object whether or not the key is
        // present; handling of a null nested object is left to SceneImpl.parseJson.
        adTemplate.mAdScene = new SceneImpl();
        adTemplate.mAdScene.parseJson(json.optJSONObject(decodeString(98, 106, 5706)));
        adTemplate.realShowType = json.optInt(decodeString(106, 118, 4335));
        adTemplate.mInitVoiceStatus = json.optInt(decodeString(118, 134, 8549));
        adTemplate.mMediaPlayerType = json.optInt(decodeString(134, 150, 2769));
        // Same pattern as the scene: a fresh VideoPlayerStatus replaces the old one on every
        // parse.
        adTemplate.mVideoPlayerStatus = new VideoPlayerStatus();
        adTemplate.mVideoPlayerStatus.parseJson(json.optJSONObject(decodeString(150, 168, 3033)));
        // The fallback for a missing key is not 0 but a Long parsed from the two-element slice
        // 168..170, which sits just before this field's own key slice. new Long(String) throws
        // NumberFormatException if that text is not a valid long, so that slice must stay a
        // parsable number.
        adTemplate.mOutClickTimeParam = json.optLong(decodeString(170, 188, 2088), new Long(decodeString(168, 170, 7495)).longValue());
        // Reuses the same decoded default as the previous line, so both time params share one
        // fallback value.
        adTemplate.mVisibleTimeParam = json.optLong(decodeString(188, 205, 6932), new Long(decodeString(168, 170, 7495)).longValue());
        adTemplate.mIsLeftSlipStatus = json.optInt(decodeString(205, 222, 2806));
        adTemplate.mPhotoResponseType = json.optInt(decodeString(222, 240, 6370));
        // A fresh PageInfo replaces the old one, as with the scene and video player status above.
        adTemplate.mPageInfo = new PageInfo();
        adTemplate.mPageInfo.parseJson(json.optJSONObject(decodeString(240, 249, 4123)));
        adTemplate.mIsAudioEnable = json.optBoolean(decodeString(249, 263, 7850));
        adTemplate.mRewardVerifyCalled = json.optBoolean(decodeString(263, 282, 1775));
        adTemplate.isWebViewDownload = json.optBoolean(decodeString(282, 299, 272));
        adTemplate.isPlayAgainData = json.optBoolean(decodeString(299, 314, 6820));
        adTemplate.inPlayAgain = json.optBoolean(decodeString(314, 325, 9026));
        adTemplate.watched = json.optBoolean(decodeString(325, 332, 2826));
        adTemplate.converted = json.optBoolean(decodeString(332, 341, 3408));
        // The fallback comes from new Boolean(String) on slice 341..346. That constructor gives
        // true only when the text equals "true" ignoring case and never throws, so any other text
        // makes the default false.
        adTemplate.fromCache = json.optBoolean(decodeString(346, 355, 6386), new Boolean(decodeString(341, 346, 4035)).booleanValue());
        adTemplate.loadDataTime = json.optLong(decodeString(355, 367, 3792));
        adTemplate.showStartTime = json.optLong(decodeString(367, 380, 2312));
        adTemplate.notNetworkRequest = json.optBoolean(decodeString(380, 397, 3124));
        // Durations, sizes and timestamps are read as plain longs with a 0 fallback; no unit
        // conversion happens here.
        adTemplate.downloadDuration = json.optLong(decodeString(397, 413, 6690));
        adTemplate.adLoadTotalTime = json.optLong(decodeString(413, 428, 3875));
        adTemplate.adShowStartTimeStamp = json.optLong(decodeString(428, 448, 177));
        adTemplate.mLoadFromCache = json.optBoolean(decodeString(448, 462, 6854));
        // mLoadDataTime is a separate field from loadDataTime above and is read from its own key;
        // neither is copied into the other.
        adTemplate.mLoadDataTime = json.optLong(decodeString(462, 475, 6633));
        adTemplate.mDownloadFinishTime = json.optLong(decodeString(475, 494, 6424));
        adTemplate.mDownloadType = json.optInt(decodeString(494, 507, 7837));
        adTemplate.mDownloadSize = json.optLong(decodeString(507, 520, 4102));
    }

    /**
     * Writes adTemplate into json and returns it. Most scalar fields are written only when they
     * differ from what fillTemplateFromJson's opt getters return for an absent key: strings when
     * non-null and non-empty, numbers when non-zero, booleans when true. Written unconditionally
     * are the AdInfo list, the three nested models, the two time params and fromCache.
     */
    private static JSONObject templateToJsonObject(AdTemplate adTemplate, JSONObject json) {
        // A null json gets a fresh object; otherwise fields go into the caller's object. A field
        // skipped here because it is zero, false or empty does not remove an entry already present
        // under its key.
        if (json == null) {
            json = new JSONObject();
        }
        String originJString = adTemplate.mOriginJString;
        // Null and empty both count as absent, so neither produces a key.
        if (originJString != null && !originJString.equals("")) {
            JsonUtils.putValue(json, decodeString(520, 534, 1277), adTemplate.mOriginJString);
        }
        long posId = adTemplate.posId;
        // Zero counts as absent for each numeric field guarded this way.
        if (posId != 0) {
            JsonUtils.putValue(json, decodeString(534, 539, 6408), posId);
        }
        int adStyle = adTemplate.adStyle;
        if (adStyle != 0) {
            JsonUtils.putValue(json, decodeString(539, 546, 2558), adStyle);
        }
        int type = adTemplate.type;
        if (type != 0) {
            JsonUtils.putValue(json, decodeString(546, 550, 1795), type);
        }
        int contentType = adTemplate.contentType;
        if (contentType != 0) {
            JsonUtils.putValue(json, decodeString(550, 561, 611), contentType);
        }
        // Written even when empty; how the list is encoded, including a null list, is up to
        // JsonUtils.
        JsonUtils.putValue(json, decodeString(561, 567, 346), adTemplate.adInfoList);
        String impAdExtra = adTemplate.impAdExtra;
        if (impAdExtra != null && !impAdExtra.equals("")) {
            JsonUtils.putValue(json, decodeString(567, 577, 361), adTemplate.impAdExtra);
        }
        long llsid = adTemplate.llsid;
        if (llsid != 0) {
            JsonUtils.putValue(json, decodeString(577, 582, 594), llsid);
        }
        boolean isFromContent = adTemplate.mIsFromContent;
        // Booleans follow the same rule: only true is written, and false is left out.
        if (isFromContent) {
            JsonUtils.putValue(json, decodeString(582, 596, 6470), isFromContent);
        }
        String extra = adTemplate.extra;
        if (extra != null && !extra.equals("")) {
            JsonUtils.putValue(json, decodeString(596, 601, 9065), adTemplate.extra);
        }
        String uniqueId = adTemplate.mUniqueId;
        if (uniqueId != null && !uniqueId.equals("")) {
            JsonUtils.putValue(json, decodeString(601, 610, 8035), adTemplate.mUniqueId);
        }
        long bidEcpm = adTemplate.mBidEcpm;
        if (bidEcpm != 0) {
            JsonUtils.putValue(json, decodeString(610, 618, 6106), bidEcpm);
        }
        // Nested models go through putJsonModel without a presence check; the read side recreates
        // them even when their key is absent.
        JsonUtils.putJsonModel(json, decodeString(618, 626, 9035), adTemplate.mAdScene);
        int realShowType = adTemplate.realShowType;
        if (realShowType != 0) {
            JsonUtils.putValue(json, decodeString(626, 638, 7628), realShowType);
        }
        int initVoiceStatus = adTemplate.mInitVoiceStatus;
        if (initVoiceStatus != 0) {
            JsonUtils.putValue(json, decodeString(638, 654, 1848), initVoiceStatus);
        }
        int mediaPlayerType = adTemplate.mMediaPlayerType;
        if (mediaPlayerType != 0) {
            JsonUtils.putValue(json, decodeString(654, 670, 3734), mediaPlayerType);
        }
        JsonUtils.putJsonModel(json, decodeString(670, 688, 6394), adTemplate.mVideoPlayerStatus);
        // These two are always written, even at 0, because their read-side fallback is the decoded
        // Long rather than 0. Leaving 0 out would let that fallback replace it whenever the
        // fallback is not 0.
        JsonUtils.putValue(json, decodeString(688, 706, 1064), adTemplate.mOutClickTimeParam);
        JsonUtils.putValue(json, decodeString(706, 723, 287), adTemplate.mVisibleTimeParam);
        int isLeftSlipStatus = adTemplate.mIsLeftSlipStatus;
        if (isLeftSlipStatus != 0) {
            JsonUtils.putValue(json, decodeString(723, 740, 3417), isLeftSlipStatus);
        }
        int photoResponseType = adTemplate.mPhotoResponseType;
        if (photoResponseType != 0) {
            JsonUtils.putValue(json, decodeString(740, 758, 5812), photoResponseType);
        }
        JsonUtils.putJsonModel(json, decodeString(758, 767, 2062), adTemplate.mPageInfo);
        boolean isAudioEnable = adTemplate.mIsAudioEnable;
        if (isAudioEnable) {
            JsonUtils.putValue(json, decodeString(767, 781, 8407), isAudioEnable);
        }
        boolean rewardVerifyCalled = adTemplate.mRewardVerifyCalled;
        if (rewardVerifyCalled) {
            JsonUtils.putValue(json, decodeString(781, 800, 4389), rewardVerifyCalled);
        }
        boolean isWebViewDownload = adTemplate.isWebViewDownload;
        if (isWebViewDownload) {
            JsonUtils.putValue(json, decodeString(800, 817, 5546), isWebViewDownload);
        }
        boolean isPlayAgainData = adTemplate.isPlayAgainData;
        if (isPlayAgainData) {
            JsonUtils.putValue(json, decodeString(817, 832, 5920), isPlayAgainData);
        }
        boolean inPlayAgain = adTemplate.inPlayAgain;
        if (inPlayAgain) {
            JsonUtils.putValue(json, decodeString(832, 843, 9653), inPlayAgain);
        }
        boolean watched = adTemplate.watched;
        if (watched) {
            JsonUtils.putValue(json, decodeString(843, 850, 2596), watched);
        }
        boolean converted = adTemplate.converted;
        if (converted) {
            JsonUtils.putValue(json, decodeString(850, 859, 7625), converted);
        }
        // Always written, even when false, for the same reason as the time params: its read-side
        // fallback comes from a decoded Boolean, not a literal false.
        JsonUtils.putValue(json, decodeString(859, 868, 3495), adTemplate.fromCache);
        long loadDataTime = adTemplate.loadDataTime;
        if (loadDataTime != 0) {
            JsonUtils.putValue(json, decodeString(868, 880, 8601), loadDataTime);
        }
        long showStartTime = adTemplate.showStartTime;
        if (showStartTime != 0) {
            JsonUtils.putValue(json, decodeString(880, 893, 4356), showStartTime);
        }
        boolean notNetworkRequest = adTemplate.notNetworkRequest;
        if (notNetworkRequest) {
            JsonUtils.putValue(json, decodeString(893, 910, 8548), notNetworkRequest);
        }
        long downloadDuration = adTemplate.downloadDuration;
        if (downloadDuration != 0) {
            JsonUtils.putValue(json, decodeString(910, 926, 1130), downloadDuration);
        }
        long adLoadTotalTime = adTemplate.adLoadTotalTime;
        if (adLoadTotalTime != 0) {
            JsonUtils.putValue(json, decodeString(926, 941, 6735), adLoadTotalTime);
        }
        long adShowStartTimeStamp = adTemplate.adShowStartTimeStamp;
        if (adShowStartTimeStamp != 0) {
            JsonUtils.putValue(json, decodeString(941, 961, 7200), adShowStartTimeStamp);
        }
        boolean loadFromCache = adTemplate.mLoadFromCache;
        if (loadFromCache) {
            JsonUtils.putValue(json, decodeString(961, 975, 8876), loadFromCache);
        }
        // Named apart from loadDataTime because the template has both loadDataTime and
        // mLoadDataTime, each with its own key.
        long templateLoadDataTime = adTemplate.mLoadDataTime;
        if (templateLoadDataTime != 0) {
            JsonUtils.putValue(json, decodeString(975, 988, 2879), templateLoadDataTime);
        }
        long downloadFinishTime = adTemplate.mDownloadFinishTime;
        if (downloadFinishTime != 0) {
            JsonUtils.putValue(json, decodeString(988, 1007, 2261), downloadFinishTime);
        }
        int downloadType = adTemplate.mDownloadType;
        if (downloadType != 0) {
            JsonUtils.putValue(json, decodeString(1007, 1020, 5391), downloadType);
        }
        long downloadSize = adTemplate.mDownloadSize;
        if (downloadSize != 0) {
            JsonUtils.putValue(json, decodeString(1020, 1033, 2042), downloadSize);
        }
        // Returns the same object it filled, which is the caller's json when one was passed.
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException for any JsonModel that is not an AdTemplate; a null
        // json leaves the template unchanged.
        fillTemplateFromJson((AdTemplate) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        // Same cast rule as parseJson; when json is null the caller receives a newly created
        // object instead.
        return templateToJsonObject((AdTemplate) jsonModel, json);
    }
}
