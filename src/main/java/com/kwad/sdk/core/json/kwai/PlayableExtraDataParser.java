/*
 * Carries the one string field of PlayableExtraDataHandler.PlayableExtraData between the model and
 * a JSONObject. parseJson casts and calls fillPlayableExtraData, which reads the field with
 * optString. toJson casts and calls buildPlayableExtraDataJson, which writes the field only when
 * it is non-null and non-empty. The key is decoded from a private table: read slice 0 to 17 and
 * write slice 17 to 34, each with its own XOR key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayableExtraDataParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {6731, 6743, 6746, 6722, 6746, 6745, 6743, 6750, 6782, 6723, 6735, 6729, 6746, 6783, 6746, 6735, 6746, 3469, 3473, 3484, 3460, 3484, 3487, 3473, 3480, 3512, 3461, 3465, 3471, 3484, 3513, 3484, 3465, 3484};

  /**
   * Returns end - start chars, each a table entry XORed with key, so slice 17 to 34 yields 17
   * chars.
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
  private static void fillPlayableExtraData(PlayableExtraDataHandler.PlayableExtraData playableExtraData, JSONObject json) {
      // With null input the field keeps its value; with an object that lacks the key, optString
      // sets it to "".
      if (json == null) {
      return;
      }

      playableExtraData.playableExtraData = json.optString(decodeString(0, 17, 6715));
      if (playableExtraData.playableExtraData == JSONObject.NULL) {
          playableExtraData.playableExtraData = "";
      }

  }

  private static JSONObject buildPlayableExtraDataJson(PlayableExtraDataHandler.PlayableExtraData playableExtraData, JSONObject json) {
      // When the field is empty, the caller's json comes back unchanged, or the result is an empty
      // new object if json was null.
      if (json == null) {
        json = new JSONObject();
      }

      if (playableExtraData.playableExtraData != null && !playableExtraData.playableExtraData.equals("")) {
        JsonUtils.putValue(json, decodeString(17, 34, 3581), playableExtraData.playableExtraData);
      }


      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel playableExtraData, JSONObject json) {
    fillPlayableExtraData((PlayableExtraDataHandler.PlayableExtraData) playableExtraData, json);
  }

  @Override
  public final JSONObject toJson(JsonModel playableExtraData, JSONObject json) {
    return buildPlayableExtraDataJson((PlayableExtraDataHandler.PlayableExtraData) playableExtraData, json);
  }
}
