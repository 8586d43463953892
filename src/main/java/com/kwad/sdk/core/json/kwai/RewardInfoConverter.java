/*
 * Copies the durationMs and count of a RewardInfo between the object and a JSONObject. The
 * JsonConverter entry points cast the model and delegate to static helpers, which obtain every key
 * string by XOR-decoding a slice of encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.info.RewardInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardInfoConverter implements JsonConverter {
  private static void parseJson(
      RewardInfo rewardInfo, JSONObject json) {
    // Returns early on null, leaving both fields as they were.
    if (json == null) {
      return;
    }
    // optLong and optInt fall back to 0 for a missing key, which matches what writeJson leaves
    // out.
    rewardInfo.durationMs = json.optLong(decode(0, 17, 5560));
    rewardInfo.count = json.optInt(decode(17, 32, 4647));
  }

  private static JSONObject writeJson(
      RewardInfo rewardInfo, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Any non-zero value, including a negative one, is written; only zero is omitted.
    if (rewardInfo.durationMs != 0) {
      JsonUtils.putValue(json, decode(32, 49, 8591), rewardInfo.durationMs);
    }
    if (rewardInfo.count != 0) {
      JsonUtils.putValue(json, decode(49, 64, 4281), rewardInfo.count);
    }
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      // Each char is the table entry XORed with key, cut to 16 bits by the char cast.
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  private static short[] encodedChars = new short[]{5588, 5593, 5579, 5580, 5611, 5584, 5591, 5583, 5612, 5585, 5589, 5597, 5579, 5580, 5593, 5589, 5576, 4685, 4690, 4682, 4695, 4707, 4686, 4693, 4674, 4676, 4691, 4708, 4680, 4690, 4681, 4691, 8675, 8686, 8700, 8699, 8668, 8679, 8672, 8696, 8667, 8678, 8674, 8682, 8700, 8699, 8686, 8674, 8703, 4307, 4300, 4308, 4297, 4349, 4304, 4299, 4316, 4314, 4301, 4346, 4310, 4300, 4311, 4301};

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // The cast throws ClassCastException for any model that is not a RewardInfo.
    parseJson((RewardInfo) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((RewardInfo) model, json);
  }
}
