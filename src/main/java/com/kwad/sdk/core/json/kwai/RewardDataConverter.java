/*
 * Serialises the durationMs and count of a RewardData to JSON and back. JsonConverter calls arrive
 * with a JsonModel, are cast to RewardData and go to the static parseJson or writeJson, which name
 * each key through decode over encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.ad.reward.data.RewardData;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardDataConverter implements JsonConverter {
  private static void parseJson(
      RewardData rewardData, JSONObject json) {
    // A null object is a no-op, so earlier values are not cleared.
    if (json == null) {
      return;
    }
    rewardData.durationMs = json.optLong(decode(0, 17, 2524));
    rewardData.count = json.optInt(decode(17, 34, 5006));
  }

  private static JSONObject writeJson(
      RewardData rewardData, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Absent keys parse back as 0, so skipping zeros here still lets a 0-valued field survive a
    // round trip unchanged.
    if (rewardData.durationMs != 0) {
      JsonUtils.putValue(json, decode(34, 51, 5564), rewardData.durationMs);
    }
    if (rewardData.count != 0) {
      JsonUtils.putValue(json, decode(51, 68, 6080), rewardData.count);
    }
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
    // decode runs again for each key on every read and write, and its result is never cached.
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (encodedChars[start + i] ^ key);
    }
    return new String(chars);
  }

  private static short[] encodedChars = new short[]{2480, 2493, 2479, 2472, 2447, 2484, 2483, 2475, 2440, 2485, 2481, 2489, 2479, 2472, 2493, 2481, 2476, 5117, 5094, 5089, 5113, 5063, 5088, 5114, 5099, 5116, 5103, 5101, 5114, 5069, 5089, 5115, 5088, 5114, 5584, 5597, 5583, 5576, 5615, 5588, 5587, 5579, 5608, 5589, 5585, 5593, 5583, 5576, 5597, 5585, 5580, 6067, 6056, 6063, 6071, 6025, 6062, 6068, 6053, 6066, 6049, 6051, 6068, 6019, 6063, 6069, 6062, 6068};

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // Any model other than a RewardData makes this cast throw ClassCastException.
    parseJson((RewardData) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((RewardData) model, json);
  }
}
