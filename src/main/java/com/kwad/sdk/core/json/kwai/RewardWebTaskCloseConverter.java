/*
 * Converts an AdMatrixInfo.RewardWebTaskCloseInfo to and from a JSONObject; templateId is the only
 * field it handles. fillFromJson reads templateId with optString, and toJson writes it only when
 * it is non-empty. Both methods rebuild the key from a ten-entry slice of encodedChars.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class RewardWebTaskCloseConverter
  implements JsonConverter
{
  /**
   * Twenty entries: the first ten give the read key and the last ten give the write key, each
   * decoded with its own XOR value.
   */
  private static short[] encodedChars = {9173, 9156, 9164, 9169, 9165, 9152, 9173, 9156, 9192, 9157, 7487, 7470, 7462, 7483,
      7463, 7466, 7487, 7470, 7426, 7471};

  // XORs the table entries in [start, end) with key to rebuild a JSON key
  private static String decodeString(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encodedChars[start + index] ^ key);
    }
    return new String(chars);
  }

  private static void fillFromJson(AdMatrixInfo.RewardWebTaskCloseInfo paramRewardWebTaskCloseInfo, JSONObject paramJSONObject)
  {
    // A null object returns without touching templateId.
    if (paramJSONObject == null) {
      return;
    }
    // optString gives "" when the key is missing, so templateId is set to "" instead of keeping an
    // older value.
    paramRewardWebTaskCloseInfo.templateId = paramJSONObject.optString(decodeString(0, 10, 9121));
    if (paramRewardWebTaskCloseInfo.templateId == JSONObject.NULL) {
      paramRewardWebTaskCloseInfo.templateId = "";
    }
  }
  
  private static JSONObject toJson(AdMatrixInfo.RewardWebTaskCloseInfo paramRewardWebTaskCloseInfo, JSONObject paramJSONObject)
  {
    // A caller-supplied object is filled and returned; only null creates a new JSONObject.
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    // An empty or null templateId produces no entry, and it reads back as "" through optString.
    if ((paramRewardWebTaskCloseInfo.templateId != null) && (!paramRewardWebTaskCloseInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(10, 20, 7499), paramRewardWebTaskCloseInfo.templateId);
    }
    return (JSONObject)localObject;
  }
  
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    // Casts to AdMatrixInfo.RewardWebTaskCloseInfo, so any other model type throws
    // ClassCastException.
    fillFromJson((AdMatrixInfo.RewardWebTaskCloseInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardWebTaskCloseInfo)paramJsonModel, paramJSONObject);
  }
}
