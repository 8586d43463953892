/*
 * Converts AdInfo.AdRewardInfo to and from a JSONObject: two timing integers read through
 * JsonFieldReader.readInt, a landing-page integer and two boolean switches. parseJson and toJson
 * only cast the model and hand off to parseRewardInfo and rewardInfoToJson, with every key decoded
 * from encodedChars at call time. toJson always writes the two timing values but writes the other
 * three fields only when they are nonzero or true.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdRewardInfoParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {7146, 7145, 8884, 8876, 8878, 8887, 8852, 8879, 8872, 8880, 8851, 8878, 8874, 8866, 2917, 2930, 2912, 2934, 2917, 2931, 2883, 2942, 2938, 2930, 4353, 4378, 4381, 4357, 4414, 4371, 4380, 4374, 4379, 4380, 4373, 4386, 4371, 4373, 4375, 4340, 4323, 4337, 4327, 4340, 4322, 4304, 4335, 4322, 4323, 4329, 4291, 4328, 4322, 4293, 4327, 4340, 4322, 4309, 4337, 4335, 4338, 4325, 4334, 2860, 2875, 2877, 2865, 2867, 2867, 2875, 2864, 2874, 2847, 2873, 2873, 2860, 2875, 2873, 2879, 2858, 2875, 2829, 2857, 2871, 2858, 2877, 2870, 6249, 6257, 6259, 6250, 6217, 6258, 6261, 6253, 6222, 6259, 6263, 6271, 5642, 5661, 5647, 5657, 5642, 5660, 5676, 5649, 5653, 5661, 9325, 9334, 9329, 9321, 9298, 9343, 9328, 9338, 9335, 9328, 9337, 9294, 9343, 9337, 9339, 4926, 4905, 4923, 4909, 4926, 4904, 4890, 4901, 4904, 4905, 4899, 4873, 4898, 4904, 4879, 4909, 4926, 4904, 4895, 4923, 4901, 4920, 4911, 4900, 9048, 9039, 9033, 9029, 9031, 9031, 9039, 9028, 9038, 9067, 9037, 9037, 9048, 9039, 9037, 9035, 9054, 9039, 9081, 9053, 9027, 9054, 9033, 9026};

    // XORs the slice [start, end) of encodedChars with the key
    private static String decode(int start, int end, int key) {
        // For example decode(39, 63, k) produces a 24-character string; bounds must stay inside
        // encodedChars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseRewardInfo(AdInfo.AdRewardInfo adRewardInfo, JSONObject json) {
        // A null object leaves every field unchanged.
        if (json == null) {
            return;
        }
        // This 2-character string is decoded once and passed as the first argument to both readInt
        // calls.
        String defaultValue = decode(0, 2, 7129);
        adRewardInfo.skipShowTime = JsonFieldReader.readInt(defaultValue, json, decode(2, 14, 8903));
        adRewardInfo.rewardTime = JsonFieldReader.readInt(defaultValue, json, decode(14, 24, 2839));
        // optInt gives 0 and optBoolean gives false for missing or unconvertible values, the same
        // values toJson omits, so an omitted key reads back as the value that was dropped.
        adRewardInfo.showLandingPage = json.optInt(decode(24, 39, 4466));
        adRewardInfo.rewardVideoEndCardSwitch = json.optBoolean(decode(39, 63, 4230));
        adRewardInfo.recommendAggregateSwitch = json.optBoolean(decode(63, 87, 2910));
    }

    private static JSONObject rewardInfoToJson(AdInfo.AdRewardInfo adRewardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both timing values are written unconditionally, unlike the fields below.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(87, 99, 6170), adRewardInfo.skipShowTime);
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(99, 109, 5752), adRewardInfo.rewardTime);
        int showLandingPage = adRewardInfo.showLandingPage;
        if (showLandingPage != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(109, 124, 9246), showLandingPage);
        }
        boolean rewardVideoEndCardSwitch = adRewardInfo.rewardVideoEndCardSwitch;
        // A false switch produces no key rather than an explicit false.
        if (rewardVideoEndCardSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(124, 148, 4940), rewardVideoEndCardSwitch);
        }
        boolean recommendAggregateSwitch = adRewardInfo.recommendAggregateSwitch;
        if (recommendAggregateSwitch) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(148, 172, 9002), recommendAggregateSwitch);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        parseRewardInfo((AdInfo.AdRewardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return rewardInfoToJson((AdInfo.AdRewardInfo) jsonModel, json);
    }
}
