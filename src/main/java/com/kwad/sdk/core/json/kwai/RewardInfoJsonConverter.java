/*
 * Moves the single value string of a reward status payload to and from JSON under a key decoded
 * from ENCODED; the public overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.callback.RewardStatusJsHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(0, 11, 3665) fills 11 chars from entries 0 through 10, each XORed with 3665.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseRewardInfo(RewardStatusJsHandler.ResultPayload resultPayload, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives "", replacing whatever value the payload held before.
        resultPayload.value = json.optString(decode(0, 11, 3665));
        if (resultPayload.value == JSONObject.NULL) {
            resultPayload.value = "";
        }
    }

    /**
     * Fills and returns the object that was passed in, or a new JSONObject when given null.
     */
    private static JSONObject buildRewardJson(RewardStatusJsHandler.ResultPayload resultPayload, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only a non-null, non-empty value is written, so an empty payload serializes with no key.
        if (resultPayload.value != null && !resultPayload.value.equals("")) {
            JsonUtils.putValue(json, decode(11, 22, 1788), resultPayload.value);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseRewardInfo((RewardStatusJsHandler.ResultPayload) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildRewardJson((RewardStatusJsHandler.ResultPayload) jsonModel, json);
    }

    /**
     * Entries 0 to 10 form the read key and 11 to 21 the write key.
     */
    private static short[] ENCODED = {3637, 3640, 3632, 3645, 3646, 3638, 3604, 3623, 3636, 3647, 3621, 1688, 1685, 1693, 1680, 1683, 1691, 1721, 1674, 1689, 1682, 1672};
}
