/*
 * Converts an AdMatrixInfo.RewardVideoInteractInfo to and from a JSONObject, rebuilding each key
 * from the encodedChars table with decodeString. fillFromJson reads the template id, messages and
 * style with the org.json opt methods. It reads the five timing and limit values through
 * JsonFieldReader.readInt, passing two decoded strings each, and builds a fresh StyleInfo from a
 * nested object. toJson writes the five int values unconditionally but skips an empty template id,
 * an empty message and a zero style. The JsonConverter methods cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.JsonFieldReader;

import org.json.JSONObject;

public final class RewardVideoInteractConverter
  implements JsonConverter
{
  /**
   * Key table for this class. fillFromJson uses entries 0 to 101 and toJson uses entries 101 to
   * 195, each call XORing its own slice with its own value.
   */
  private static short[] encodedChars = {5133, 5148, 5140, 5129, 5141, 5144, 5133, 5148, 5168, 5149, 9010, 9014, 10009, 9986,
      9989, 10013, 10046, 9987, 9991, 9999, 915, 914, 7473, 7456, 7463, 7476, 7457, 7484, 7482, 7483, 6818, 6842,
      6829, 6847, 6825, 6842, 6828, 6812, 6817, 6821, 6829, 5812, 6177, 6182, 6204, 6189, 6202, 6206, 6185, 6180,
      6171, 6176, 6183, 6207, 7220, 1574, 1571, 1595, 1551, 1571, 1594, 1550, 1579, 1583, 1579, 1590, 8960, 8967,
      8970, 8991, 8982, 9791, 9785, 9775, 9775, 9769, 9791, 9791, 9770, 9785, 9760, 9729, 9791, 9771, 6696, 6719,
      6719, 6690, 6719, 6656, 6718, 6698, 4163, 4164, 4169, 4188, 4181, 4217, 4190, 4182, 4191, 6809, 6792, 6784,
      6813, 6785, 6796, 6809, 6792, 6820, 6793, 2651, 2624, 2631, 2655, 2684, 2625, 2629, 2637, 8724, 8709, 8706,
      8721, 8708, 8729, 8735, 8734, 805, 818, 800, 822, 805, 819, 771, 830, 826, 818, 2190, 2185, 2195, 2178,
      2197, 2193, 2182, 2187, 2228, 2191, 2184, 2192, 2836, 2833, 2825, 2877, 2833, 2824, 2876, 2841, 2845, 2841,
      2820, 6345, 6350, 6339, 6358, 6367, 8072, 8078, 8088, 8088, 8094, 8072, 8072, 8093, 8078, 8087, 8118, 8072,
      8092, 8521, 8542, 8542, 8515, 8542, 8545, 8543, 8523, 7964, 7963, 7958, 7939, 7946, 7974, 7937, 7945, 7936};

  // XORs the table entries in [start, end) with key to rebuild a JSON key
  private static String decodeString(int start, int end, int key)
  {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (encodedChars[start + index] ^ key);
    }
    return new String(chars);
  }

  /**
   * A null JSONObject returns before anything is set, so every field, styleInfo included, stays
   * untouched.
   */
  private static void fillFromJson(AdMatrixInfo.RewardVideoInteractInfo paramRewardVideoInteractInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramRewardVideoInteractInfo.templateId = paramJSONObject.optString(decodeString(0, 10, 5241));
    if (paramRewardVideoInteractInfo.templateId == JSONObject.NULL) {
      paramRewardVideoInteractInfo.templateId = "";
    }
    // Each readInt call takes a short decoded string first, then the JSON object, then the field
    // key. The first string is two characters for showTime and duration and one character from
    // rewardTime onward.
    paramRewardVideoInteractInfo.showTime = JsonFieldReader.readInt(decodeString(10, 12, 8963), paramJSONObject, decodeString(12, 20, 10090));
    paramRewardVideoInteractInfo.duration = JsonFieldReader.readInt(decodeString(20, 22, 930), paramJSONObject, decodeString(22, 30, 7509));
    paramRewardVideoInteractInfo.rewardTime = JsonFieldReader.readInt(decodeString(30, 31, 6807), paramJSONObject, decodeString(31, 41, 6856));
    paramRewardVideoInteractInfo.intervalShow = JsonFieldReader.readInt(decodeString(41, 42, 5767), paramJSONObject, decodeString(42, 54, 6216));
    paramRewardVideoInteractInfo.dayMaxLimit = JsonFieldReader.readInt(decodeString(54, 55, 7174), paramJSONObject, decodeString(55, 66, 1602));
    // optInt yields 0 for a missing style, and toJson omits a zero style, so the two sides agree
    // on the default.
    paramRewardVideoInteractInfo.style = paramJSONObject.optInt(decodeString(66, 71, 9075));
    paramRewardVideoInteractInfo.successfulMsg = paramJSONObject.optString(decodeString(71, 84, 9804));
    if (paramRewardVideoInteractInfo.successfulMsg == JSONObject.NULL) {
      paramRewardVideoInteractInfo.successfulMsg = "";
    }
    paramRewardVideoInteractInfo.errorMsg = paramJSONObject.optString(decodeString(84, 92, 6733));
    if (paramRewardVideoInteractInfo.errorMsg == JSONObject.NULL) {
      paramRewardVideoInteractInfo.errorMsg = "";
    }
    // Every parse replaces styleInfo with a new StyleInfo. optJSONObject gives null for a missing
    // or non-object value, and that result goes directly to StyleInfo.parseJson.
    paramRewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
    paramRewardVideoInteractInfo.styleInfo.parseJson(paramJSONObject.optJSONObject(decodeString(92, 101, 4144)));
  }
  
  private static JSONObject toJson(AdMatrixInfo.RewardVideoInteractInfo paramRewardVideoInteractInfo, JSONObject paramJSONObject)
  {
    Object localObject = paramJSONObject;
    if (paramJSONObject == null) {
      localObject = new JSONObject();
    }
    if ((paramRewardVideoInteractInfo.templateId != null) && (!paramRewardVideoInteractInfo.templateId.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(101, 111, 6893), paramRewardVideoInteractInfo.templateId);
    }
    // Unlike style and the strings, these five ints are written even when they are 0, so a zero
    // limit still appears in the output.
    JsonUtils.putValue((JSONObject)localObject, decodeString(111, 119, 2600), paramRewardVideoInteractInfo.showTime);
    JsonUtils.putValue((JSONObject)localObject, decodeString(119, 127, 8816), paramRewardVideoInteractInfo.duration);
    JsonUtils.putValue((JSONObject)localObject, decodeString(127, 137, 855), paramRewardVideoInteractInfo.rewardTime);
    JsonUtils.putValue((JSONObject)localObject, decodeString(137, 149, 2279), paramRewardVideoInteractInfo.intervalShow);
    JsonUtils.putValue((JSONObject)localObject, decodeString(149, 160, 2928), paramRewardVideoInteractInfo.dayMaxLimit);
    if (paramRewardVideoInteractInfo.style != 0) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(160, 165, 6330), paramRewardVideoInteractInfo.style);
    }
    if ((paramRewardVideoInteractInfo.successfulMsg != null) && (!paramRewardVideoInteractInfo.successfulMsg.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(165, 178, 8187), paramRewardVideoInteractInfo.successfulMsg);
    }
    if ((paramRewardVideoInteractInfo.errorMsg != null) && (!paramRewardVideoInteractInfo.errorMsg.equals(""))) {
      JsonUtils.putValue((JSONObject)localObject, decodeString(178, 186, 8492), paramRewardVideoInteractInfo.errorMsg);
    }
    // styleInfo is stored under its own key through putModel; it is the only nested model this
    // converter writes.
    JsonUtils.putModel((JSONObject)localObject, decodeString(186, 195, 8047), paramRewardVideoInteractInfo.styleInfo);
    return (JSONObject)localObject;
  }
  
  /**
   * Casts to AdMatrixInfo.RewardVideoInteractInfo, so any other model type throws
   * ClassCastException.
   */
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    fillFromJson((AdMatrixInfo.RewardVideoInteractInfo)paramJsonModel, paramJSONObject);
  }
  
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((AdMatrixInfo.RewardVideoInteractInfo)paramJsonModel, paramJSONObject);
  }
}
