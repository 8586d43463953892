/*
 * Converts an AdInfo.AdPreloadInfo to and from a JSONObject for the JsonConverter interface.
 * parseJson and toJson only cast the model and hand off to parsePreloadInfo and preloadInfoToJson,
 * so passing any other JsonModel type throws ClassCastException. Every JSON key is rebuilt at call
 * time by decode from the shared encodedChars table. Reading and writing use separate slices and
 * keys, so changing one does not change the other.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdPreloadInfoParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {5047, 5045, 5026, 5035, 5032, 5030, 5027, 5006, 5027, 9146, 9144, 9135, 9126, 9125, 9131, 9134, 9118, 9139, 9146, 9135, 21031, 27653, 23960, 23925, -32600, 9197, 9199, 9208, 9201, 9202, 9212, 9209, 9161, 9204, 9197, 9198, 5171, 5173, 5169, 5181, 5173, 5173, 2229, 2210, 2223, 2218, 2215, 2218, 2231, 2234, 2195, 2214, 2225, 2218, 2220, 2215, 2549, 2551, 2528, 2537, 2538, 2532, 2529, 2508, 2529, 8005, 8007, 8016, 8025, 8026, 8020, 8017, 8033, 8012, 8005, 8016, 515, 513, 534, 543, 540, 530, 535, 551, 538, 515, 512, 2576, 2567, 2570, 2575, 2562, 2575, 2578, 2591, 2614, 2563, 2580, 2575, 2569, 2562};

    // XORs the slice [start, end) of encodedChars with the key
    private static String decode(int start, int end, int key) {
        // The result has end - start characters, so decode(0, 9, k) returns a 9-character string;
        // start and end must stay within encodedChars.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parsePreloadInfo(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject json) {
        // A null object leaves every field of the model as it was.
        if (json == null) {
            return;
        }
        adPreloadInfo.preloadId = json.optString(decode(0, 9, 5063));
        if (adPreloadInfo.preloadId == JSONObject.NULL) {
            adPreloadInfo.preloadId = "";
        }
        // optInt yields 0 when the key is absent or not numeric, which is the same value toJson
        // leaves out.
        adPreloadInfo.preloadType = json.optInt(decode(9, 20, 9162));
        String defaultTips = decode(20, 25, 4053);
        // optString with a fallback returns the string decoded from slice 20 to 25 when the key is
        // missing, so preloadTips is never left unset by a missing key.
        adPreloadInfo.preloadTips = json.optString(decode(25, 36, 9117), new String(defaultTips));
        adPreloadInfo.validityPeriod = JsonFieldReader.readInt(decode(36, 42, 5125), json, decode(42, 56, 2243));
    }

    private static JSONObject preloadInfoToJson(AdInfo.AdPreloadInfo adPreloadInfo, JSONObject json) {
        // With null a fresh object is built; otherwise fields are added to the caller's object and
        // that same instance is returned.
        if (json == null) {
            json = new JSONObject();
        }
        String preloadId = adPreloadInfo.preloadId;
        // A null or empty id and a zero type are skipped, which are the values parsing gives for
        // absent keys; tips and validityPeriod are always written.
        if (preloadId != null && !preloadId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(56, 65, 2437), adPreloadInfo.preloadId);
        }
        int preloadType = adPreloadInfo.preloadType;
        if (preloadType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(65, 76, 7989), preloadType);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(76, 87, 627), adPreloadInfo.preloadTips);
        com.kwad.sdk.utils.JsonUtils.putValue(json, decode(87, 101, 2662), adPreloadInfo.validityPeriod);
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        parsePreloadInfo((AdInfo.AdPreloadInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return preloadInfoToJson((AdInfo.AdPreloadInfo) jsonModel, json);
    }
}
