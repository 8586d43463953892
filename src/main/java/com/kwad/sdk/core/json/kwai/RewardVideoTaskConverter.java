/*
 * Converts an AdMatrixInfo.RewardVideoTaskInfo to and from a JSONObject, with keys rebuilt from
 * encodedChars by decodeString. fillFromJson reads templateId with optString and four int fields
 * through JsonFieldReader.readInt, each call taking a short decoded string, the object and a field
 * key. toJson writes templateId only when it is non-empty, and writes the four ints
 * unconditionally, even at 0. The JsonConverter methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class RewardVideoTaskConverter
  implements JsonConverter
{
  /**
   * fillFromJson uses entries 0 to 52 and toJson uses entries 52 to 99, each slice XORed with its
   * own value.
   */
  private static short[] encodedChars = {5587, 5570, 5578, 5591, 5579, 5574, 5587, 5570, 5614, 5571, 6484, 6480, 1049, 1026,
      1029, 1053, 1086, 1027, 1031, 1039, 9542, 9543, 3157, 3140, 3139, 3152, 3141, 3160, 3166, 3167, 6760, 1011,
      998, 1012, 1004, 979, 1022, 1015, 994, 4256, 4284, 4262, 4273, 4263, 4284, 4283, 4280, 4272, 4224, 4285,
      4281, 4273, 9213, 9196, 9188, 9209, 9189, 9192, 9213, 9196, 9152, 9197, 850, 841, 846, 854, 885, 840, 844,
      836, 6401, 6416, 6423, 6404, 6417, 6412, 6410, 6411, 3073, 3092, 3078, 3102, 3105, 3084, 3077, 3088, 5762,
      5790, 5764, 5779, 5765, 5790, 5785, 5786, 5778, 5794, 5791, 5787, 5779};

  // XORs the table entries in [start, end) with key to rebuild a JSON key
  private static String decodeString(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encodedChars[start + index] ^ key);
    }
    return new String(chars);
  }

  private static void fillFromJson(AdMatrixInfo.RewardVideoTaskInfo paramRewardVideoTaskInfo, JSONObject paramJSONObject)
  {
    // A null object leaves all four int fields and templateId as they were.
    if (paramJSONObject == null) {
      return;
    }
    // optString yields "" for a missing key, so templateId never keeps an older value after a
    // parse.
    paramRewardVideoTaskInfo.templateId = paramJSONObject.optString(decodeString(0, 10, 5543));
    if (paramRewardVideoTaskInfo.templateId == JSONObject.NULL) {
      paramRewardVideoTaskInfo.templateId = "";
    }
    paramRewardVideoTaskInfo.showTime = JsonFieldReader.readInt(decodeString(10, 12, 6501), paramJSONObject, decodeString(12, 20, 1130));
    paramRewardVideoTaskInfo.duration = JsonFieldReader.readInt(decodeString(20, 22, 9591), paramJSONObject, decodeString(22, 30, 3121));
    paramRewardVideoTaskInfo.taskType = JsonFieldReader.readInt(decodeString(30, 31, 6744), paramJSONObject, decodeString(31, 39, 903));
    // thresholdTime passes the same first argument as duration (slice 20 to 22, XOR 9591); only
    // its field key, slice 39 to 52, differs.
    paramRewardVideoTaskInfo.thresholdTime = JsonFieldReader.readInt(decodeString(20, 22, 9591), paramJSONObject, decodeString(39, 52, 4308));
  }
  
  private static JSONObject toJson(AdMatrixInfo.RewardVideoTaskInfo paramRewardVideoTaskInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // templateId is omitted when it is null or "", which matches what optString returns when the
    // key is absent.
    if ((paramRewardVideoTaskInfo.templateId != null) && (!paramRewardVideoTaskInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(52, 62, 9097), paramRewardVideoTaskInfo.templateId);
    }
    // The four int values are written even when they are 0, so the output always carries these
    // keys.
    JsonUtils.putValue((JSONObject)localObject, decodeString(62, 70, 801), paramRewardVideoTaskInfo.showTime);
    JsonUtils.putValue((JSONObject)localObject, decodeString(70, 78, 6501), paramRewardVideoTaskInfo.duration);
    JsonUtils.putValue((JSONObject)localObject, decodeString(78, 86, 3189), paramRewardVideoTaskInfo.taskType);
    JsonUtils.putValue((JSONObject)localObject, decodeString(86, 99, 5878), paramRewardVideoTaskInfo.thresholdTime);
    return (JSONObject)localObject;
  }
  
  /**
   * Casts to AdMatrixInfo.RewardVideoTaskInfo, so any other model type throws ClassCastException.
   */
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillFromJson((AdMatrixInfo.RewardVideoTaskInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardVideoTaskInfo)paramJsonModel, paramJSONObject);
  }
}
