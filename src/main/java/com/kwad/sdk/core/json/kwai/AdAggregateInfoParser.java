/*
 * Converts an AdInfo.AdAggregateInfo to and from a JSONObject for the JsonConverter interface,
 * where parseJson and toJson only cast the model and hand off to a private fill or build helper.
 * Both helpers get every JSON key at call time by slicing a private XOR-encoded table through
 * decodeString. Reading keys come from slices 0 to 32 and writing keys from slices 32 to 64, with
 * slice lengths matching field by field (15, 8, 9). Reading turns a missing key into 0 or an empty
 * string, and writing leaves out fields that are 0 or empty, so a default value round-trips as an
 * absent key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdAggregateInfoParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {1117, 1115, 1115, 1102, 1113, 1115, 1117, 1096, 1113, 1149, 1112, 1128, 1093, 1100, 1113, 9024, 9029, 9029, 9040, 9031, 9057, 9044, 9047, 8727, 8720, 8715, 8747, 8734, 8728, 8746, 8717, 8723, 5296, 5302, 5302, 5283, 5300, 5302, 5296, 5285, 5300, 5264, 5301, 5253, 5288, 5281, 5300, 8119, 8114, 8114, 8103, 8112, 8086, 8099, 8096, 2043, 2044, 2023, 1991, 2034, 2036, 1990, 2017, 2047};

  /**
   * Builds a string of end - start chars, each being table entry start + i XORed with key and cast
   * to char, so start 15 and end 23 yield 8 chars. It requires start <= end <= table length, or
   * the allocation or the index throws.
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
  private static void fillAdAggregateInfo(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
      // A null object returns before the model is touched, so all fields keep their earlier
      // values.
      if (json == null) {
      return;
      }

      // optInt gives 0 when the key is missing or not numeric, and optString gives "" when the key
      // is missing.
      adAggregateInfo.aggregateAdType = json.optInt(decodeString(0, 15, 1084));
      adAggregateInfo.upperTab = json.optString(decodeString(15, 23, 9013));
      if (adAggregateInfo.upperTab == JSONObject.NULL) {
          adAggregateInfo.upperTab = "";
      }
      adAggregateInfo.hotTagUrl = json.optString(decodeString(23, 32, 8831));
      if (adAggregateInfo.hotTagUrl == JSONObject.NULL) {
          adAggregateInfo.hotTagUrl = "";
      }

  }

  private static JSONObject buildAdAggregateInfoJson(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject json) {
      if (json == null) {
        json = new JSONObject();
      }

      // Zero ints and null or empty strings are skipped, so their key is either left out or keeps
      // whatever a passed-in json already held under it.
      if (adAggregateInfo.aggregateAdType != 0) {
        JsonUtils.putValue(json, decodeString(32, 47, 5329), adAggregateInfo.aggregateAdType);
      }

      if (adAggregateInfo.upperTab != null && !adAggregateInfo.upperTab.equals("")) {
        JsonUtils.putValue(json, decodeString(47, 55, 8130), adAggregateInfo.upperTab);
      }

      if (adAggregateInfo.hotTagUrl != null && !adAggregateInfo.hotTagUrl.equals("")) {
        JsonUtils.putValue(json, decodeString(55, 64, 1939), adAggregateInfo.hotTagUrl);
      }


      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel adAggregateInfo, JSONObject json) {
    // The cast throws ClassCastException if the model is not an AdAggregateInfo.
    fillAdAggregateInfo((AdInfo.AdAggregateInfo) adAggregateInfo, json);
  }

  @Override
  public final JSONObject toJson(JsonModel adAggregateInfo, JSONObject json) {
    return buildAdAggregateInfoJson((AdInfo.AdAggregateInfo) adAggregateInfo, json);
  }
}
