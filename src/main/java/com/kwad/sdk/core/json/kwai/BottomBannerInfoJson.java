/*
 * Maps AdMatrixInfo.BottomBannerInfo to and from JSON, handling two int fields, a banner size type
 * and a banner ad type. The static helpers do the work with keys decoded from encodedChars, and
 * the interface methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class BottomBannerInfoJson implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {5302, 5301, 5306, 5306, 5297, 5286, 5255, 5309, 5294, 5297, 5248, 5293, 5284, 5297,
            7656, 7659, 7652, 7652, 7663, 7672, 7627, 7662, 7646, 7667, 7674, 7663, 5172, 5175, 5176, 5176, 5171, 5156,
            5125, 5183, 5164, 5171, 5122, 5167, 5158, 5171, 9119, 9116, 9107, 9107, 9112, 9103, 9148, 9113, 9129, 9092,
            9101, 9112};

    /**
     * Each char is encodedChars[start + i] ^ key, giving a string of length end - start, such as
     * 14 chars for (0, 14, ...).
     */
    private static String decodeString(int start, int end, int key) {
        char[] buffer = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            buffer[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(buffer);
    }

    private static void parseFields(AdMatrixInfo.BottomBannerInfo instance, JSONObject json) {
        if (json == null) {
            // A null object leaves both fields as they were.
            return;
        }

        // Missing or non-numeric values become 0 through optInt.
        instance.bannerSizeType = json.optInt(decodeString(0, 14, 5332));
        instance.bannerAdType = json.optInt(decodeString(14, 26, 7562));
    }

    private static JSONObject toJsonObject(AdMatrixInfo.BottomBannerInfo instance, JSONObject json) {
        JSONObject jsonObject = json;
        // When json is null a fresh object is created; otherwise the caller's object is filled in
        // and returned.
        if (json == null) {
            jsonObject = new JSONObject();
        }
        int bannerSizeType = instance.bannerSizeType;
        // Zero counts as unset and is not written, so only non-zero types appear in the output.
        if (bannerSizeType != 0) {
            JsonUtils.putValue(jsonObject, decodeString(26, 40, 5206), bannerSizeType);
        }
        int bannerAdType = instance.bannerAdType;
        if (bannerAdType != 0) {
            JsonUtils.putValue(jsonObject, decodeString(40, 52, 9213), bannerAdType);
        }
        return jsonObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseFields((AdMatrixInfo.BottomBannerInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonObject((AdMatrixInfo.BottomBannerInfo) jsonModel, json);
    }
}
