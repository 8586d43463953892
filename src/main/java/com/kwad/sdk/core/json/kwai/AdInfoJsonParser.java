/*
 * Converts an AdInfo model to and from org.json objects for the JsonConverter interface. Every
 * JSON key is rebuilt at call time by decodeString from the shared encodedStrings table, each key
 * from its own index range and XOR key. Reading gives each nested section to a freshly created
 * model's own parseJson and copies scalar fields with optInt, optLong and optString. Writing
 * passes the nested models to JsonUtils.putModel and skips scalar fields that hold zero or an
 * empty string. Reading and writing decode their keys from separate table ranges, so changing a
 * field's key means editing both calls.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    /**
     * Holds the encoded key characters for both directions: the read keys use indices 0 to 335 and
     * the write keys 336 to 671, and each key is one contiguous slice.
     */
    private static short[] encodedStrings = {8856, 8861, 8891, 8856, 8842, 8860, 8880, 8855, 8863, 8854, 7512, 7517, 7503, 7516, 7499, 7501, 7504, 7498, 7516, 7499, 7536, 7511, 7519, 7510, 6011, 6014, 5977, 6005, 6004, 5996, 6015, 5992, 5993, 6003, 6005, 6004, 5971, 6004, 6012, 6005, 8234, 8239, 8198, 8234, 8255, 8238, 8249, 8226, 8234, 8231, 8194, 8229, 8237, 8228, 6146, 6151, 6199, 6161, 6146, 6144, 6152, 6186, 6157, 6149, 6156, 443, 432, 424, 433, 435, 432, 446, 443, 396, 446, 441, 442, 406, 433, 441, 432, 7837, 7814, 7852, 7815, 7839, 7814, 7812, 7815, 7817, 7820, 7851, 7815, 7814, 7822, 7454, 7449, 7436, 7449, 7448, 7454, 797, 799, 770, 778, 799, 776, 798, 798, 5014, 5002, 5027, 4996, 5015, 5031, 5020, 5009, 4992, 5014, 4337, 4330, 4337, 4324, 4329, 4295, 4348, 4337, 4320, 4342, 9034, 9025, 9049, 9024, 9026, 9025, 9039, 9034, 9064, 9031, 9026, 9035, 9086, 9039, 9050, 9030, 5363, 5368, 5344, 5369, 5371, 5368, 5366, 5363, 5342, 5363, 3218, 3223, 3235, 3201, 3222, 3231, 3228, 3218, 3223, 3258, 3229, 3221, 3228, 6194, 6199, 6144, 6179, 6207, 6194, 6176, 6203, 6170, 6205, 6197, 6204, 1293, 1288, 1343, 1304, 1301, 1280, 1289, 1317, 1282, 1290, 1283, 3855, 3850, 3901, 3866, 3863, 3842, 3851, 3879, 3840, 3848, 3841, 3932, 7019, 7022, 6987, 7021, 7021, 7032, 7023, 7021, 7019, 7038, 7023, 6979, 7012, 7020, 7013, 43, 46, 24, 47, 61, 43, 56, 46, 3, 36, 44, 37, 3084, 3081, 3134, 3097, 3092, 3073, 3080, 3118, 3074, 3075, 3083, 3108, 3075, 3083, 3074, 7973, 7990, 7983, 7983, 7952, 7968, 7985, 7974, 7974, 7981, 7957, 7978, 7975, 7974, 7980, 7946, 7981, 7973, 7980, 6001, 6004, 5974, 6005, 6005, 6004, 5977, 6014, 6006, 6015, 7618, 7623, 7658, 7629, 7632, 7622, 7633, 7639, 7664, 7616, 7633, 7622, 7622, 7629, 7658, 7629, 7621, 7628, 5590, 5587, 5607, 5573, 5592, 5587, 5570, 5588, 5571, 5630, 5593, 5585, 5592, 5928, 5924, 5943, 5924, 5894, 5924, 5939, 5934, 5928, 5929, 5907, 5950, 5943, 5922, 3850, 3855, 3878, 3850, 3871, 3865, 3842, 3859, 3874, 3845, 3853, 3844, 6606, 6600, 6619, 6617, 6623, 1205, 1200, 1174, 1205, 1191, 1201, 1181, 1210, 1202, 1211, 5823, 5818, 5800, 5819, 5804, 5802, 5815, 5805, 5819, 5804, 5783, 5808, 5816, 5809, 200, 205, 234, 198, 199, 223, 204, 219, 218, 192, 198, 199, 224, 199, 207, 198, 1586, 1591, 1566, 1586, 1575, 1590, 1569, 1594, 1586, 1599, 1562, 1597, 1589, 1596, 172, 169, 153, 191, 172, 174, 166, 132, 163, 171, 162, 8378, 8369, 8361, 8368, 8370, 8369, 8383, 8378, 8333, 8383, 8376, 8379, 8343, 8368, 8376, 8369, 9419, 9424, 9466, 9425, 9417, 9424, 9426, 9425, 9439, 9434, 9469, 9425, 9424, 9432, 1904, 1911, 1890, 1911, 1910, 1904, 2247, 2245, 2264, 2256, 2245, 2258, 2244, 2244, 4706, 4734, 4695, 4720, 4707, 4691, 4712, 4709, 4724, 4706, 9310, 9285, 9310, 9291, 9286, 9320, 9299, 9310, 9295, 9305, 5697, 5706, 5714, 5707, 5705, 5706, 5700, 5697, 5731, 5708, 5705, 5696, 5749, 5700, 5713, 5709, 8396, 8391, 8415, 8390, 8388, 8391, 8393, 8396, 8417, 8396, 762, 767, 715, 745, 766, 759, 756, 762, 767, 722, 757, 765, 756, 5440, 5445, 5490, 5457, 5453, 5440, 5458, 5449, 5480, 5455, 5447, 5454, 4032, 4037, 4082, 4053, 4056, 4045, 4036, 4072, 4047, 4039, 4046, 9897, 9900, 9883, 9916, 9905, 9892, 9901, 9857, 9894, 9902, 9895, 9978, 9546, 9551, 9578, 9548, 9548, 9561, 9550, 9548, 9546, 9567, 9550, 9570, 9541, 9549, 9540, 5376, 5381, 5427, 5380, 5398, 5376, 5395, 5381, 5416, 5391, 5383, 5390, 9610, 9615, 9656, 9631, 9618, 9607, 9614, 9640, 9604, 9605, 9613, 9634, 9605, 9613, 9604, 852, 839, 862, 862, 865, 849, 832, 855, 855, 860, 868, 859, 854, 855, 861, 891, 860, 852, 861, 8314, 8319, 8285, 8318, 8318, 8319, 8274, 8309, 8317, 8308, 6432, 6437, 6408, 6447, 6450, 6436, 6451, 6453, 6418, 6434, 6451, 6436, 6436, 6447, 6408, 6447, 6439, 6446, 9864, 9869, 9913, 9883, 9862, 9869, 9884, 9866, 9885, 9888, 9863, 9871, 9862, 8797, 8785, 8770, 8785, 8819, 8785, 8774, 8795, 8797, 8796, 8806, 8779, 8770, 8791, 5357, 5352, 5313, 5357, 5368, 5374, 5349, 5364, 5317, 5346, 5354, 5347, 2080, 2086, 2101, 2103, 2097};

    /**
     * Returns a string of end - start chars, where char i is encodedStrings[start + i] XOR xorKey;
     * for example decodeString(0, 10, 8953) XORs entries 0 through 9 with 8953 to give a 10-char
     * key. start must not exceed end, and end must not exceed the table length, or array creation
     * or indexing throws.
     */
    private static String decodeString(int start, int end, int xorKey) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // The cast to char keeps the low 16 bits of the int XOR result.
            chars[i] = (char) (encodedStrings[start + i] ^ xorKey);
        }
        return new String(chars);
    }

    /**
     * Fills adInfo from adInfoJson and assigns every field listed below; a null adInfoJson returns
     * at once and leaves adInfo unchanged.
     */
    private static void parseAdInfo(AdInfo adInfo, JSONObject adInfoJson) {
        if (adInfoJson == null) {
            return;
        }
        // Each nested section gets a new instance even when its key is absent; optJSONObject then
        // returns null, and the instance's own parseJson decides how to handle it.
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.parseJson(adInfoJson.optJSONObject(decodeString(0, 10, 8953)));

        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.advertiserInfo.parseJson(adInfoJson.optJSONObject(decodeString(10, 24, 7481)));

        adInfo.adConversionInfo = new AdInfo.AdConversionInfo();
        adInfo.adConversionInfo.parseJson(adInfoJson.optJSONObject(decodeString(24, 40, 5914)));

        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.parseJson(adInfoJson.optJSONObject(decodeString(40, 54, 8267)));

        // The list is always replaced with a new one, so a missing or non-array value leaves it
        // empty rather than null.
        adInfo.adTrackInfoList = new ArrayList();
        JSONArray adTrackInfoListArr = adInfoJson.optJSONArray(decodeString(54, 65, 6243));
        if (adTrackInfoListArr != null) {
            for (int i = 0; i < adTrackInfoListArr.length(); i++) {
                AdInfo.AdTrackInfo adTrackInfoItem = new AdInfo.AdTrackInfo();
                // optJSONObject(i) returns null for elements that are not objects, but an
                // AdTrackInfo is still created and added, so the list length equals the array
                // length.
                adTrackInfoItem.parseJson(adTrackInfoListArr.optJSONObject(i));
                adInfo.adTrackInfoList.add(adTrackInfoItem);
            }
        }

        adInfo.downloadSafeInfo = new AdInfo.DownloadSafeInfo();
        adInfo.downloadSafeInfo.parseJson(adInfoJson.optJSONObject(decodeString(65, 81, 479)));

        adInfo.unDownloadConf = new AdInfo.UnDownloadConf();
        adInfo.unDownloadConf.parseJson(adInfoJson.optJSONObject(decodeString(81, 95, 7912)));

        // optInt and optLong give 0 when the key is missing or not numeric; toJson omits exactly
        // these zero values, so a zero survives a write-then-read round trip.
        adInfo.status = adInfoJson.optInt(decodeString(95, 101, 7533));
        adInfo.progress = adInfoJson.optInt(decodeString(101, 109, 877));
        adInfo.soFarBytes = adInfoJson.optLong(decodeString(109, 119, 5093));
        adInfo.totalBytes = adInfoJson.optLong(decodeString(119, 129, 4229));

        // optString gives an empty string when the key is missing, and toJson likewise leaves
        // empty strings out.
        adInfo.downloadFilePath = adInfoJson.optString(decodeString(129, 145, 9006));
        if (adInfo.downloadFilePath == JSONObject.NULL) {
            adInfo.downloadFilePath = "";
        }
        adInfo.downloadId = adInfoJson.optString(decodeString(145, 155, 5271));
        if (adInfo.downloadId == JSONObject.NULL) {
            adInfo.downloadId = "";
        }

        adInfo.adPreloadInfo = new AdInfo.AdPreloadInfo();
        adInfo.adPreloadInfo.parseJson(adInfoJson.optJSONObject(decodeString(155, 168, 3315)));

        adInfo.adSplashInfo = new AdInfo.AdSplashInfo();
        adInfo.adSplashInfo.parseJson(adInfoJson.optJSONObject(decodeString(168, 180, 6227)));

        adInfo.adStyleInfo = new AdStyleInfo();
        adInfo.adStyleInfo.parseJson(adInfoJson.optJSONObject(decodeString(180, 191, 1388)));

        // adStyleInfo2 has the same AdStyleInfo type as adStyleInfo but reads a separate key.
        adInfo.adStyleInfo2 = new AdStyleInfo();
        adInfo.adStyleInfo2.parseJson(adInfoJson.optJSONObject(decodeString(191, 203, 3950)));

        adInfo.adAggregateInfo = new AdInfo.AdAggregateInfo();
        adInfo.adAggregateInfo.parseJson(adInfoJson.optJSONObject(decodeString(203, 218, 6922)));

        adInfo.adRewardInfo = new AdInfo.AdRewardInfo();
        adInfo.adRewardInfo.parseJson(adInfoJson.optJSONObject(decodeString(218, 230, 74)));

        adInfo.adStyleConfInfo = new AdInfo.AdStyleConfInfo();
        adInfo.adStyleConfInfo.parseJson(adInfoJson.optJSONObject(decodeString(230, 245, 3181)));

        adInfo.fullScreenVideoInfo = new AdInfo.FullScreenVideoInfo();
        adInfo.fullScreenVideoInfo.parseJson(adInfoJson.optJSONObject(decodeString(245, 264, 8003)));

        adInfo.adFeedInfo = new AdInfo.AdFeedInfo();
        adInfo.adFeedInfo.parseJson(adInfoJson.optJSONObject(decodeString(264, 274, 5904)));

        adInfo.adInsertScreenInfo = new AdInfo.AdInsertScreenInfo();
        adInfo.adInsertScreenInfo.parseJson(adInfoJson.optJSONObject(decodeString(274, 292, 7587)));

        adInfo.adProductInfo = new AdProductInfo();
        adInfo.adProductInfo.parseJson(adInfoJson.optJSONObject(decodeString(292, 305, 5559)));

        adInfo.ocpcActionType = adInfoJson.optInt(decodeString(305, 319, 5959));

        adInfo.adMatrixInfo = new AdMatrixInfo();
        adInfo.adMatrixInfo.parseJson(adInfoJson.optJSONObject(decodeString(319, 331, 3947)));
        adInfo.trace = adInfoJson.optString(decodeString(331, 336, 6586));
        if (adInfo.trace == JSONObject.NULL) {
            adInfo.trace = "";
        }
    }

    /**
     * Writes adInfo's fields into json, or into a new JSONObject when json is null, and returns
     * that object; a caller-supplied object is filled in place and the same object is returned.
     */
    private static JSONObject adInfoToJson(AdInfo adInfo, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }

        AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
        // Nested models are passed to putModel whatever their value, including null; putModel
        // decides what gets written.
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(336, 346, 1236), adBaseInfo);
        AdInfo.AdvertiserInfo advertiserInfo = adInfo.advertiserInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(346, 360, 5854), advertiserInfo);
        AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(360, 376, 169), adConversionInfo);
        AdInfo.AdMaterialInfo adMaterialInfo = adInfo.adMaterialInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(376, 390, 1619), adMaterialInfo);
        List<AdInfo.AdTrackInfo> adTrackInfoList = adInfo.adTrackInfoList;
        // The track list goes through putValue rather than putModel because it is a List, not a
        // single model.
        com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(390, 401, 205), adTrackInfoList);
        AdInfo.DownloadSafeInfo downloadSafeInfo = adInfo.downloadSafeInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(401, 417, 8414), downloadSafeInfo);
        AdInfo.UnDownloadConf unDownloadConf = adInfo.unDownloadConf;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(417, 431, 9406), unDownloadConf);
        int status = adInfo.status;
        // Zero scalars are skipped because parsing restores 0 for an absent key; for example,
        // status 0 writes nothing and reads back as 0.
        if (status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(431, 437, 1795), status);
        }

        int progress = adInfo.progress;
        if (progress != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(437, 445, 2231), progress);
        }
        long soFarBytes = adInfo.soFarBytes;
        if (soFarBytes != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(445, 455, 4625), soFarBytes);
        }
        long totalBytes = adInfo.totalBytes;
        if (totalBytes != 0L) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(455, 465, 9258), totalBytes);
        }
        // Null and empty strings are skipped; an absent key parses back as an empty string, so a
        // null here returns as "" after a round trip.
        if (adInfo.downloadFilePath != null && !adInfo.downloadFilePath.equals("")) {
            String downloadFilePath = adInfo.downloadFilePath;
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(465, 481, 5669), downloadFilePath);
        }
        if (adInfo.downloadId != null && !adInfo.downloadId.equals("")) {
            String downloadId = adInfo.downloadId;
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(481, 491, 8360), downloadId);
        }
        AdInfo.AdPreloadInfo adPreloadInfo = adInfo.adPreloadInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(491, 504, 667), adPreloadInfo);
        AdInfo.AdSplashInfo adSplashInfo = adInfo.adSplashInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(504, 516, 5409), adSplashInfo);
        AdStyleInfo adStyleInfo = adInfo.adStyleInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(516, 527, 4001), adStyleInfo);
        AdStyleInfo adStyleInfo2 = adInfo.adStyleInfo2;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(527, 539, 9928), adStyleInfo2);
        AdInfo.AdAggregateInfo adAggregateInfo = adInfo.adAggregateInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(539, 554, 9515), adAggregateInfo);
        AdInfo.AdRewardInfo adRewardInfo = adInfo.adRewardInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(554, 566, 5473), adRewardInfo);
        AdInfo.AdStyleConfInfo adStyleConfInfo = adInfo.adStyleConfInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(566, 581, 9707), adStyleConfInfo);
        AdInfo.FullScreenVideoInfo fullScreenVideoInfo = adInfo.fullScreenVideoInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(581, 600, 818), fullScreenVideoInfo);
        AdInfo.AdFeedInfo adFeedInfo = adInfo.adFeedInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(600, 610, 8219), adFeedInfo);
        AdInfo.AdInsertScreenInfo adInsertScreenInfo = adInfo.adInsertScreenInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(610, 628, 6465), adInsertScreenInfo);
        AdProductInfo adProductInfo = adInfo.adProductInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(628, 641, 9961), adProductInfo);
        int ocpcActionType = adInfo.ocpcActionType;
        if (ocpcActionType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(641, 655, 8754), ocpcActionType);
        }

        AdMatrixInfo adMatrixInfo = adInfo.adMatrixInfo;
        com.kwad.sdk.utils.JsonUtils.putModel(result, decodeString(655, 667, 5260), adMatrixInfo);
        if (adInfo.trace != null && !adInfo.trace.equals("")) {
            String trace = adInfo.trace;
            com.kwad.sdk.utils.JsonUtils.putValue(result, decodeString(667, 672, 2132), trace);
        }
        return result;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        // The cast means any JsonModel other than AdInfo throws ClassCastException; parseAdInfo
        // does the work.
        parseAdInfo((AdInfo) model, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject json) {
        // The cast selects adInfoToJson; any JsonModel other than AdInfo throws
        // ClassCastException.
        return adInfoToJson((AdInfo) model, json);
    }
}
