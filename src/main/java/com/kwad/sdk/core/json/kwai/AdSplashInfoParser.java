/*
 * Converts AdInfo.AdSplashInfo to and from a JSONObject, covering logo and skip-button layout,
 * mute and speaker icons, display durations and click switches. parseJson and toJson cast the
 * JsonModel and hand off to parseSplashInfo and splashInfoToJson, and each key is decoded from the
 * encodedChars table when used. Some integers go through JsonFieldReader.readInt with one of two
 * shared decoded strings; the rest use optInt or optString. On output, five integers are always
 * written, while the remaining integers and strings are skipped when zero, null or empty.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdSplashInfoParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {9427, 456, 459, 451, 459, 500, 459, 471, 461, 464, 461, 459, 458, 6055, 6079, 6078, 6063, 5327, 5335, 5333, 5324, 5352, 5317, 5324, 5337, 6297, 6273, 6275, 6298, 6334, 6275, 6298, 6297, 6167, 6164, 6145, 6149, 6159, 6145, 6166, 6185, 6161, 6160, 6145, 6189, 6151, 6155, 6154, 6193, 6166, 6152, 7207, 7204, 7217, 7221, 7231, 7217, 7206, 7197, 7223, 7227, 7226, 7169, 7206, 7224, 9857, 24, 28, 16, 22, 20, 53, 24, 2, 1, 29, 16, 8, 34, 20, 18, 30, 31, 21, 9073, 9070, 9059, 9058, 9064, 9027, 9070, 9076, 9079, 9067, 9062, 9086, 9044, 9058, 9060, 9064, 9065, 9059, 7086, 7074, 7096, 7075, 7097, 7081, 7074, 7098, 7075, 7070, 7077, 7074, 7098, 6919, 6932, 6925, 6925, 6962, 6914, 6931, 6916, 6916, 6927, 6946, 6925, 6920, 6914, 6922, 6962, 6934, 6920, 6933, 6914, 6921, 8395, 8403, 8401, 8392, 8442, 8397, 8396, 8396, 8407, 8406, 8424, 8407, 8395, 8401, 8396, 8401, 8407, 8406, 2510, 2509, 2513, 2524, 2510, 2517, 2542, 2517, 2514, 2506, 2558, 2513, 2516, 2526, 2518, 2559, 2504, 2505, 2505, 2514, 2515, 2542, 2506, 2516, 2505, 2526, 2517, 9322, 9330, 9328, 9321, 9290, 9340, 9338, 9334, 9335, 9341, 6613, 6614, 6622, 6614, 6633, 6614, 6602, 6608, 6605, 6608, 6614, 6615, 5129, 5137, 5136, 5121, 2391, 2383, 2381, 2388, 2416, 2397, 2388, 2369, 4611, 4635, 4633, 4608, 4644, 4633, 4608, 4611, 786, 785, 772, 768, 778, 772, 787, 812, 788, 789, 772, 808, 770, 782, 783, 820, 787, 781, 4330, 4329, 4348, 4344, 4338, 4348, 4331, 4304, 4346, 4342, 4343, 4300, 4331, 4341, 361, 365, 353, 359, 357, 324, 361, 371, 368, 364, 353, 377, 339, 357, 355, 367, 366, 356, 4634, 4613, 4616, 4617, 4611, 4648, 4613, 4639, 4636, 4608, 4621, 4629, 4671, 4617, 4623, 4611, 4610, 4616, 4874, 4870, 4892, 4871, 4893, 4877, 4870, 4894, 4871, 4922, 4865, 4870, 4894, 483, 496, 489, 489, 470, 486, 503, 480, 480, 491, 454, 489, 492, 486, 494, 470, 498, 492, 497, 486, 493, 4711, 4735, 4733, 4708, 4694, 4705, 4704, 4704, 4731, 4730, 4676, 4731, 4711, 4733, 4704, 4733, 4731, 4730, 7746, 7745, 7773, 7760, 7746, 7769, 7778, 7769, 7774, 7750, 7794, 7773, 7768, 7762, 7770, 7795, 7748, 7749, 7749, 7774, 7775, 7778, 7750, 7768, 7749, 7762, 7769, 7965, 7941, 7943, 7966, 7997, 7947, 7949, 7937, 7936, 7946};

    // XORs the slice [start, end) of encodedChars with the key
    private static String decode(int start, int end, int key) {
        // For example decode(154, 181, k) yields a 27-character string; the slice must lie within
        // encodedChars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseSplashInfo(AdInfo.AdSplashInfo adSplashInfo, JSONObject json) {
        // A null object leaves all fields of the model as they were.
        if (json == null) {
            return;
        }
        // This 1-character string is decoded once and shared as the first readInt argument for
        // logoPosition, mute and splashShowClickButtonSwitch.
        String defaultValue = decode(0, 1, 9442);
        adSplashInfo.logoPosition = JsonFieldReader.readInt(defaultValue, json, decode(1, 13, 420));
        adSplashInfo.mute = JsonFieldReader.readInt(defaultValue, json, decode(13, 17, 6090));
        // optInt gives 0 when the key is absent or not numeric.
        adSplashInfo.skipType = json.optInt(decode(17, 25, 5308));
        // optString gives "" for a missing key, so the string fields are not left null by parsing.
        adSplashInfo.skipTips = json.optString(decode(25, 33, 6378));
        if (adSplashInfo.skipTips == JSONObject.NULL) {
            adSplashInfo.skipTips = "";
        }
        adSplashInfo.speakerMuteIconUrl = json.optString(decode(33, 51, 6244));
        if (adSplashInfo.speakerMuteIconUrl == JSONObject.NULL) {
            adSplashInfo.speakerMuteIconUrl = "";
        }
        adSplashInfo.speakerIconUrl = json.optString(decode(51, 65, 7252));
        if (adSplashInfo.speakerIconUrl == JSONObject.NULL) {
            adSplashInfo.speakerIconUrl = "";
        }
        // A second 1-character string, from another slice and key, is shared by the image and
        // video display durations.
        String displaySecondDefault = decode(65, 66, 9908);
        adSplashInfo.imageDisplaySecond = JsonFieldReader.readInt(displaySecondDefault, json, decode(66, 84, 113));
        adSplashInfo.videoDisplaySecond = JsonFieldReader.readInt(displaySecondDefault, json, decode(84, 102, 8967));
        // These plain integers read 0 when absent, matching the zero that splashInfoToJson omits.
        adSplashInfo.countdownShow = json.optInt(decode(102, 115, 7117));
        adSplashInfo.fullScreenClickSwitch = json.optInt(decode(115, 136, 7009));
        adSplashInfo.skipButtonPosition = json.optInt(decode(136, 154, 8376));
        // This field reuses the first shared string, not displaySecondDefault.
        adSplashInfo.splashShowClickButtonSwitch = JsonFieldReader.readInt(defaultValue, json, decode(154, 181, 2493));
        adSplashInfo.skipSecond = json.optInt(decode(181, 191, 9241));
    }

    private static JSONObject splashInfoToJson(AdInfo.AdSplashInfo adSplashInfo, JSONObject json) {
        // With null a new object is built; otherwise the caller's object is filled and the same
        // instance returned.
        if (json == null) {
            json = new JSONObject();
        }
        // logoPosition and mute are always written, as are imageDisplaySecond, videoDisplaySecond
        // and splashShowClickButtonSwitch further down, whatever their values.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(191, 203, 6585), adSplashInfo.logoPosition);
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(203, 207, 5220), adSplashInfo.mute);
        int skipType = adSplashInfo.skipType;
        // A zero skipType writes no key, and optInt reads the missing key back as 0, so the value
        // survives a round trip.
        if (skipType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(207, 215, 2340), skipType);
        }
        String skipTips = adSplashInfo.skipTips;
        // The string fields are skipped when null or empty, so "" from a missing key stays absent.
        if (skipTips != null && !skipTips.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(215, 223, 4720), adSplashInfo.skipTips);
        }
        String speakerMuteIconUrl = adSplashInfo.speakerMuteIconUrl;
        if (speakerMuteIconUrl != null && !speakerMuteIconUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(223, 241, 865), adSplashInfo.speakerMuteIconUrl);
        }
        String speakerIconUrl = adSplashInfo.speakerIconUrl;
        if (speakerIconUrl != null && !speakerIconUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(241, 255, 4249), adSplashInfo.speakerIconUrl);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(255, 273, 256), adSplashInfo.imageDisplaySecond);
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(273, 291, 4716), adSplashInfo.videoDisplaySecond);
        int countdownShow = adSplashInfo.countdownShow;
        if (countdownShow != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(291, 304, 4969), countdownShow);
        }
        int fullScreenClickSwitch = adSplashInfo.fullScreenClickSwitch;
        if (fullScreenClickSwitch != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(304, 325, 389), fullScreenClickSwitch);
        }
        int skipButtonPosition = adSplashInfo.skipButtonPosition;
        if (skipButtonPosition != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(325, 343, 4628), skipButtonPosition);
        }
        // Written with no zero check, unlike the neighbouring switches.
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(343, 370, 7729), adSplashInfo.splashShowClickButtonSwitch);
        int skipSecond = adSplashInfo.skipSecond;
        // A skipSecond of 5 is written, while 0 is left out and read back as 0.
        if (skipSecond != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(370, 380, 8046), skipSecond);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        parseSplashInfo((AdInfo.AdSplashInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return splashInfoToJson((AdInfo.AdSplashInfo) jsonModel, json);
    }
}
