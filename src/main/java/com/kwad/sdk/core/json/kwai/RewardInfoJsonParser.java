/*
 * Converts a reward-info model's duration and count to and from JSON. The public parseJson and
 * toJson cast the generic model to RewardInfo and delegate to private static overloads of the same
 * names, whose keys come from decodeString over encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class RewardInfoJsonParser implements com.kwad.sdk.core.JsonConverter {
    // JSON keys are stored XOR-encoded; decodeString recovers the slice [start, end) with the given key.
    private static short[] encodedChars = {1596, 1585, 1571, 1572, 1539, 1592, 1599, 1575, 1555, 1585, 1570, 1588, 1540, 1593, 1597, 1589, 1539, 1572, 1585, 1597, 1568, 2092, 2094, 2109, 2091, 2076, 2087, 2080, 2104, 2060, 2080, 2106, 2081, 2107, 7930, 7927, 7909, 7906, 7877, 7934, 7929, 7905, 7893, 7927, 7908, 7922, 7874, 7935, 7931, 7923, 7877, 7906, 7927, 7931, 7910, 9640, 9642, 9657, 9647, 9624, 9635, 9636, 9660, 9608, 9636, 9662, 9637, 9663}; private static String decodeString(int start, int end, int key) { char[] chars = new char[end - start]; for (int index = 0; index < end - start; index++) { chars[index] = (char) (encodedChars[start + index] ^ key); } return new String(chars); }private static void parseJson(com.kwad.components.ad.reward.model.RewardInfo rewardInfo, JSONObject jSONObject) {
        // A null source leaves duration and count unchanged.
        if (jSONObject == null) {
            return;
        }
        // duration is a long read with optLong and count an int read with optInt; both fall to 0
        // when their key is missing.
        rewardInfo.duration = jSONObject.optLong(decodeString(0, 21, 1616));
        rewardInfo.count = jSONObject.optInt(decodeString(21, 34, 2127));
    }

    private static JSONObject toJson(com.kwad.components.ad.reward.model.RewardInfo rewardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Each field is emitted only when non-zero, so a RewardInfo with duration 0 and count 0
        // yields an empty object from a null target.
        if (rewardInfo.duration != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(34, 55, 7830), rewardInfo.duration);
        }
        if (rewardInfo.count != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(55, 68, 9675), rewardInfo.count);
        }
        return jSONObject;
    }

    /**
     * The cast fails with ClassCastException for any other model type.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((com.kwad.components.ad.reward.model.RewardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.ad.reward.model.RewardInfo) jsonModel, jSONObject);
    }
}
