/*
 * Converts an AdStyleInfo.PlayEndInfo to and from a JSONObject. Two int fields map to plain
 * values, and two nested models, AdWebCardInfo and EndTopToolBarInfo, map to child objects handled
 * by those models' own parseJson and by JsonUtils.putJsonModel. parseJson and toJson only cast and
 * delegate to the private helpers. Those helpers decode their keys from a table split into read
 * slices 0 to 50 and write slices 50 to 100.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayEndInfoParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {9838, 9827, 9834, 9855, 886, 877, 874, 882, 841, 868, 875, 865, 876, 875, 866, 853, 868, 866, 864, 822, 3534, 3531, 3576, 3530, 3533, 3564, 3534, 3549, 3531, 3558, 3521, 3529, 3520, 3989, 3998, 3988, 4004, 3999, 3968, 4004, 3999, 3999, 3996, 4018, 3985, 3970, 4025, 3998, 3990, 3999, 7656, 7653, 7660, 7673, 9831, 9852, 9851, 9827, 9816, 9845, 9850, 9840, 9853, 9850, 9843, 9796, 9845, 9843, 9841, 9767, 6340, 6337, 6386, 6336, 6343, 6374, 6340, 6359, 6337, 6380, 6347, 6339, 6346, 8328, 8323, 8329, 8377, 8322, 8349, 8377, 8322, 8322, 8321, 8367, 8332, 8351, 8356, 8323, 8331, 8322};

  /**
   * XORs each entry from start to end - 1 with key and casts it to char, so start 0 and end 4 give
   * a 4-char key; it needs start <= end within the table.
   */
  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
    }
    return new String(chars);
  }
  //endregion

  //region ========== 解析方法 ==========
  private static void fillPlayEndInfo(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
      // Null input returns before any field is set, so the nested models are neither replaced nor
      // created.
      if (json == null) {
      return;
      }

      // optInt turns a missing or non-numeric value into 0, which the builder then omits.
      playEndInfo.type = json.optInt(decodeString(0, 4, 9754));
      playEndInfo.showLandingPage3 = json.optInt(decodeString(4, 20, 773));
      // Each non-null parse replaces both nested models with new instances, discarding their
      // earlier state. The new instance receives optJSONObject's result, which is null when the
      // key is missing or its value is not an object.
      playEndInfo.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
      playEndInfo.adWebCardInfo.parseJson(json.optJSONObject(decodeString(20, 33, 3503)));
      playEndInfo.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
      playEndInfo.endTopToolBarInfo.parseJson(json.optJSONObject(decodeString(33, 50, 4080)));

  }

  private static JSONObject buildPlayEndInfoJson(AdStyleInfo.PlayEndInfo playEndInfo, JSONObject json) {
      if (json == null) {
        json = new JSONObject();
      }

      // Only non-zero ints are written, so a 0 value is carried as an absent key.
      if (playEndInfo.type != 0) {
        JsonUtils.putValue(json, decodeString(50, 54, 7580), playEndInfo.type);
      }

      if (playEndInfo.showLandingPage3 != 0) {
        JsonUtils.putValue(json, decodeString(54, 70, 9748), playEndInfo.showLandingPage3);
      }

      // The nested models are written with no null or default check here, unlike the int fields
      // above.
      JsonUtils.putJsonModel(json, decodeString(70, 83, 6309), playEndInfo.adWebCardInfo);
      JsonUtils.putJsonModel(json, decodeString(83, 100, 8429), playEndInfo.endTopToolBarInfo);

      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel playEndInfo, JSONObject json) {
    fillPlayEndInfo((AdStyleInfo.PlayEndInfo) playEndInfo, json);
  }

  @Override
  public final JSONObject toJson(JsonModel playEndInfo, JSONObject json) {
    return buildPlayEndInfoJson((AdStyleInfo.PlayEndInfo) playEndInfo, json);
  }
}
