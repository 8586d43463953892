/*
 * Converts the single int playableOrientation of AdInfo.PlayableStyleInfo to and from a JSONObject
 * through parseJson and toJson, which cast the model and delegate to private helpers. The key text
 * is decoded on every call from a private XOR table, using slice 0 to 19 for reading and 19 to 38
 * for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableStyleInfoParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {8822, 8810, 8807, 8831, 8807, 8804, 8810, 8803, 8777, 8820, 8815, 8803, 8808, 8818, 8807, 8818, 8815, 8809, 8808, 7168, 7196, 7185, 7177, 7185, 7186, 7196, 7189, 7231, 7170, 7193, 7189, 7198, 7172, 7185, 7172, 7193, 7199, 7198};

  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
    }
    return new String(chars);
  }
  //endregion

  //region ========== 解析方法 ==========
  private static void fillPlayableStyleInfo(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
      if (json == null) {
      return;
      }

      // optInt yields 0 for a missing or non-numeric value. Since 0 is also the value the builder
      // omits, an absent key and 0 mean the same state.
      playableStyleInfo.playableOrientation = json.optInt(decodeString(0, 19, 8710));

  }

  private static JSONObject buildPlayableStyleInfoJson(AdInfo.PlayableStyleInfo playableStyleInfo, JSONObject json) {
      if (json == null) {
        json = new JSONObject();
      }

      if (playableStyleInfo.playableOrientation != 0) {
        JsonUtils.putValue(json, decodeString(19, 38, 7280), playableStyleInfo.playableOrientation);
      }


      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel playableStyleInfo, JSONObject json) {
    fillPlayableStyleInfo((AdInfo.PlayableStyleInfo) playableStyleInfo, json);
  }

  @Override
  public final JSONObject toJson(JsonModel playableStyleInfo, JSONObject json) {
    return buildPlayableStyleInfoJson((AdInfo.PlayableStyleInfo) playableStyleInfo, json);
  }
}
