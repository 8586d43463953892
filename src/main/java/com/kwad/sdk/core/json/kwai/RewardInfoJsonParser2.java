/*
 * Reads and writes a RewardInfoModel's rewardType and status as JSON through the JsonConverter
 * interface. writeToJson always emits rewardType and emits status only when it is non-zero.
 * readFromJson fetches rewardType through JsonFieldReader.readInt and status through optInt. Every
 * string passed to these calls is decoded from encodedChars at call time.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.callback.RewardInfoModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonFieldReader;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardInfoJsonParser2 implements JsonConverter {
    private static short[] encodedChars = {8359, 9946, 9927, 9931, 9933, 9950, 9965, 9946, 9928, 9950, 9933, 9947, 9963, 9926, 9935, 9946, 3446, 3435, 3431, 3425, 3442, 3393, 3446, 3428, 3442, 3425, 3447, 3392, 3431, 3442, 3431, 3430, 3424, 3712, 3741, 3729, 3735, 3716, 3767, 3712, 3730, 3716, 3735, 3713, 3761, 3740, 3733, 3712, 1104, 1101, 1089, 1095, 1108, 1127, 1104, 1090, 1108, 1095, 1105, 1126, 1089, 1108, 1089, 1088, 1094};

    /**
     * XORs each short in encodedChars from start up to end with key; decode(0, 1, 8341) yields a
     * single char, while the key slices give 15 to 17 chars.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(RewardInfoModel rewardInfoModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // rewardType is written even when it is zero, unlike status.
        JsonUtils.putValue(json, decode(33, 48, 3813), rewardInfoModel.rewardType);
        if (rewardInfoModel.status != 0) {
            JsonUtils.putValue(json, decode(48, 65, 1077), rewardInfoModel.status);
        }
        return json;
    }

    private static void readFromJson(RewardInfoModel rewardInfoModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // readInt receives a one-char decoded string, the JSONObject and the 15-char key, in that
        // order, and its handling of a missing key is set inside JsonFieldReader; status uses
        // optInt and falls back to 0.
        rewardInfoModel.rewardType = JsonFieldReader.readInt(decode(0, 1, 8341), json, decode(1, 16, 9919));
        rewardInfoModel.status = json.optInt(decode(16, 33, 3347));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((RewardInfoModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((RewardInfoModel) jsonModel, json);
    }
}
