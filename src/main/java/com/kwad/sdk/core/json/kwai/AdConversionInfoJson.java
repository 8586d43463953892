/*
 * Converts AdInfo.AdConversionInfo to and from JSON. parseAdConversionInfo fills its string, int
 * and boolean fields and two nested models from a JSONObject, and toJsonAdConversionInfo writes
 * them back. Each key is decoded from a slice of encodedChars on every call. Reads use slices
 * inside [0, 189) and writes use slices inside [189, 374), each slice with its own XOR key.
 * Serialization leaves out empty strings, zero ints and false, with one exception: retryH5TimeStep
 * is always written. Each nested model parses itself, and JsonUtils.putModel writes it.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdConversionInfoJson implements JsonConverter {
    /**
     * Holds every key for both directions, packed end to end; the slice bounds and XOR key given
     * to each decode call pick out one key, so any edit to this table shifts every later slice.
     */
    private static short[] encodedChars = {6816, 6909, 6813, 6842, 6820, 4233, 4308, 4277, 4248, 4241, 4228, 4134, 4135, 4135, 4146, 4142, 4139, 4140, 4137, 4119, 4144, 4142, 8455, 8470, 8470, 8482, 8457, 8465, 8456, 8458, 8457, 8455, 8450, 8499, 8468, 8458, 4958, 4946, 4929, 4952, 4950, 4935, 4966, 4929, 4959, 5486, 5480, 5485, 5485, 5490, 5487, 5481, 5449, 5493, 5492, 5487, 5497, 5465, 5490, 5482, 5491, 5489, 5490, 5500, 5497, 6098, 6096, 6096, 6096, 8833, 8854, 8839, 8833, 8842, 8891, 8902, 8871, 8858, 8862, 8854, 8864, 8839, 8854, 8835, 1802, 1814, 1819, 1795, 1819, 1816, 1814, 1823, 1839, 1800, 1814, 7234, 7262, 7251, 7243, 7251, 7248, 7262, 7255, 7265, 7238, 7243, 7262, 7255, 7291, 7260, 7252, 7261, 7505, 7503, 7491, 7502, 7502, 7523, 7506, 7506, 7528, 7511, 7503, 7506, 7531, 7500, 7492, 7501, 350, 332, 331, 380, 347, 320, 378, 326, 348, 347, 330, 332, 381, 336, 345, 332, 8345, 8347, 8342, 8342, 8344, 8347, 8345, 8337, 8367, 8328, 8342, 5335, 5333, 5336, 5336, 5334, 5333, 5335, 5343, 5345, 5318, 5336, 5373, 5338, 5330, 5339, 6795, 6789, 6790, 6794, 6786, 6826, 6792, 6789, 6789, 6795, 6792, 6794, 6786, 6816, 6799, 6842, 6809, 6792, 6788, 2616, 2661, 2565, 2594, 2620, 6973, 7008, 6913, 6956, 6949, 6960, 3821, 3820, 3820, 3833, 3813, 3808, 3815, 3810, 3804, 3835, 3813, 2900, 2885, 2885, 2929, 2906, 2882, 2907, 2905, 2906, 2900, 2897, 2912, 2887, 2905, 442, 438, 421, 444, 434, 419, 386, 421, 443, 4031, 4025, 4028, 4028, 4003, 4030, 4024, 3992, 4004, 4005, 4030, 4008, 3976, 4003, 4027, 4002, 4000, 4003, 4013, 4008, 6299, 6284, 6301, 6299, 6288, 6305, 6364, 6333, 6272, 6276, 6284, 6330, 6301, 6284, 6297, 5789, 5761, 5772, 5780, 5772, 5775, 5761, 5768, 5816, 5791, 5761, 3473, 3469, 3456, 3480, 3456, 3459, 3469, 3460, 3506, 3477, 3480, 3469, 3460, 3496, 3471, 3463, 3470, 6687, 6657, 6669, 6656, 6656, 6701, 6684, 6684, 6694, 6681, 6657, 6684, 6693, 6658, 6666, 6659, 9020, 9006, 9001, 8990, 9017, 8994, 8984, 8996, 9022, 9017, 9000, 9006, 8991, 9010, 9019, 9006, 4727, 4725, 4728, 4728, 4726, 4725, 4727, 4735, 4673, 4710, 4728, 2245, 2247, 2250, 2250, 2244, 2247, 2245, 2253, 2291, 2260, 2250, 2287, 2248, 2240, 2249, 5614, 5600, 5603, 5615, 5607, 5583, 5613, 5600, 5600, 5614, 5613, 5615, 5607, 5573, 5610, 5599, 5628, 5613, 5601};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        // Builds a string of end - start chars by XORing each stored short with key and keeping
        // the low 16 bits as the char.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseAdConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString without a fallback returns "" for a missing key, so absent URLs come back as
        // empty strings, not null.
        adConversionInfo.h5Url = json.optString(decode(0, 5, 6856));
        if (adConversionInfo.h5Url == JSONObject.NULL) {
            adConversionInfo.h5Url = "";
        }
        // Int fields such as h5Type fall back to 0 through optInt when the key is missing or not
        // numeric.
        adConversionInfo.h5Type = json.optInt(decode(5, 11, 4321));
        adConversionInfo.deeplinkUrl = json.optString(decode(11, 22, 4162));
        if (adConversionInfo.deeplinkUrl == JSONObject.NULL) {
            adConversionInfo.deeplinkUrl = "";
        }
        adConversionInfo.appDownloadUrl = json.optString(decode(22, 36, 8550));
        if (adConversionInfo.appDownloadUrl == JSONObject.NULL) {
            adConversionInfo.appDownloadUrl = "";
        }
        adConversionInfo.marketUrl = json.optString(decode(36, 45, 4915));
        if (adConversionInfo.marketUrl == JSONObject.NULL) {
            adConversionInfo.marketUrl = "";
        }
        adConversionInfo.supportThirdDownload = json.optInt(decode(45, 65, 5405));
        // The value comes from JsonFieldReader.readInt, which gets two decoded strings, a 4-char
        // one from slice [65, 69) and a 15-char one from slice [69, 84), together with the JSON
        // object; how they are used is decided inside readInt.
        adConversionInfo.retryH5TimeStep = JsonFieldReader.readInt(decode(65, 69, 6112), json, decode(69, 84, 8947));
        adConversionInfo.playableUrl = json.optString(decode(84, 95, 1914));
        if (adConversionInfo.playableUrl == JSONObject.NULL) {
            adConversionInfo.playableUrl = "";
        }
        // A new PlayableStyleInfo replaces any earlier instance on every parse. optJSONObject
        // returns null when the key is missing or not an object, and in that case the nested
        // parseJson receives null.
        adConversionInfo.playableStyleInfo = new AdInfo.PlayableStyleInfo();
        adConversionInfo.playableStyleInfo.parseJson(json.optJSONObject(decode(95, 112, 7218)));
        // Created the same way as playableStyleInfo, so after any non-null parse both nested
        // models are non-null.
        adConversionInfo.smallAppJumpInfo = new AdInfo.SmallAppJumpInfo();
        adConversionInfo.smallAppJumpInfo.parseJson(json.optJSONObject(decode(112, 128, 7458)));
        adConversionInfo.webUriSourceType = json.optInt(decode(128, 144, 297));
        adConversionInfo.callbackUrl = json.optString(decode(144, 155, 8442));
        if (adConversionInfo.callbackUrl == JSONObject.NULL) {
            adConversionInfo.callbackUrl = "";
        }
        adConversionInfo.callbackUrlInfo = json.optString(decode(155, 170, 5300));
        if (adConversionInfo.callbackUrlInfo == JSONObject.NULL) {
            adConversionInfo.callbackUrlInfo = "";
        }
        // optBoolean yields false when the key is missing, which matches toJson writing this flag
        // only when it is true.
        adConversionInfo.blockCallbackIfSpam = json.optBoolean(decode(170, 189, 6889));
    }

    private static JSONObject toJsonAdConversionInfo(AdInfo.AdConversionInfo adConversionInfo, JSONObject json) {
        // A null target is replaced by a new object, and the filled object is returned either way.
        if (json == null) {
            json = new JSONObject();
        }
        // Strings are written only when non-null and non-empty, which mirrors the "" that
        // optString gives a missing key on read.
        if (adConversionInfo.h5Url != null && !adConversionInfo.h5Url.equals("")) {
            JsonUtils.putValue(json, decode(189, 194, 2640), adConversionInfo.h5Url);
        }
        int h5Type = adConversionInfo.h5Type;
        if (h5Type != 0) {
            JsonUtils.putValue(json, decode(194, 200, 6997), h5Type);
        }
        if (adConversionInfo.deeplinkUrl != null && !adConversionInfo.deeplinkUrl.equals("")) {
            JsonUtils.putValue(json, decode(200, 211, 3721), adConversionInfo.deeplinkUrl);
        }
        if (adConversionInfo.appDownloadUrl != null && !adConversionInfo.appDownloadUrl.equals("")) {
            JsonUtils.putValue(json, decode(211, 225, 2869), adConversionInfo.appDownloadUrl);
        }
        if (adConversionInfo.marketUrl != null && !adConversionInfo.marketUrl.equals("")) {
            JsonUtils.putValue(json, decode(225, 234, 471), adConversionInfo.marketUrl);
        }
        int supportThirdDownload = adConversionInfo.supportThirdDownload;
        if (supportThirdDownload != 0) {
            JsonUtils.putValue(json, decode(234, 254, 4044), supportThirdDownload);
        }
        // Unlike the fields around it, retryH5TimeStep is written without a zero check, so a value
        // of 0 is still emitted.
        JsonUtils.putValue(json, decode(254, 269, 6377), adConversionInfo.retryH5TimeStep);
        if (adConversionInfo.playableUrl != null && !adConversionInfo.playableUrl.equals("")) {
            JsonUtils.putValue(json, decode(269, 280, 5869), adConversionInfo.playableUrl);
        }
        // Nested models go through JsonUtils.putModel instead of putValue; how a null model is
        // treated is decided there.
        JsonUtils.putModel(json, decode(280, 297, 3553), adConversionInfo.playableStyleInfo);
        JsonUtils.putModel(json, decode(297, 313, 6764), adConversionInfo.smallAppJumpInfo);
        int webUriSourceType = adConversionInfo.webUriSourceType;
        if (webUriSourceType != 0) {
            JsonUtils.putValue(json, decode(313, 329, 9035), webUriSourceType);
        }
        if (adConversionInfo.callbackUrl != null && !adConversionInfo.callbackUrl.equals("")) {
            JsonUtils.putValue(json, decode(329, 340, 4628), adConversionInfo.callbackUrl);
        }
        if (adConversionInfo.callbackUrlInfo != null && !adConversionInfo.callbackUrlInfo.equals("")) {
            JsonUtils.putValue(json, decode(340, 355, 2214), adConversionInfo.callbackUrlInfo);
        }
        boolean blockCallbackIfSpam = adConversionInfo.blockCallbackIfSpam;
        // Only true is emitted; false is the read default, so leaving it out keeps the round trip
        // exact.
        if (blockCallbackIfSpam) {
            JsonUtils.putValue(json, decode(355, 374, 5516), blockCallbackIfSpam);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The unchecked cast throws ClassCastException if a caller passes any other JsonModel
        // type.
        parseAdConversionInfo((AdInfo.AdConversionInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonAdConversionInfo((AdInfo.AdConversionInfo) jsonModel, json);
    }

}
