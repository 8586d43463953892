/*
 * Converts the single int status of WebViewInfoHandler.WebViewInfo to and from a JSONObject.
 * parseJson and toJson cast the model and call private helpers that decode the key from an XOR
 * table, using slice 0 to 11 for reading and 11 to 22 for writing.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.bridge.kwai.WebViewInfoHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewInfoParser implements JsonConverter {

  //region ========== 字符串解密 ==========
  private static short[] ENCODED_CHARS = new short[] {4394, 4406, 4411, 4387, 4383, 4404, 4414, 4366, 4387, 4394, 4415, 1909, 1897, 1892, 1916, 1856, 1899, 1889, 1873, 1916, 1909, 1888};

  private static String decodeString(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
    }
    return new String(chars);
  }
  //endregion

  //region ========== 解析方法 ==========
  private static void fillWebViewInfo(WebViewInfoHandler.WebViewInfo webViewInfo, JSONObject json) {
      if (json == null) {
      return;
      }

      // A missing or non-numeric status reads as 0 and overwrites any earlier value; only a null
      // json leaves the field alone.
      webViewInfo.status = json.optInt(decodeString(0, 11, 4442));

  }

  private static JSONObject buildWebViewInfoJson(WebViewInfoHandler.WebViewInfo webViewInfo, JSONObject json) {
      if (json == null) {
        json = new JSONObject();
      }

      // A status of 0 is left out, so with null json and status 0 the result is an empty object.
      if (webViewInfo.status != 0) {
        JsonUtils.putValue(json, decodeString(11, 22, 1797), webViewInfo.status);
      }


      return json;
  }
  //endregion

  @Override
  public final void parseJson(JsonModel webViewInfo, JSONObject json) {
    fillWebViewInfo((WebViewInfoHandler.WebViewInfo) webViewInfo, json);
  }

  @Override
  public final JSONObject toJson(JsonModel webViewInfo, JSONObject json) {
    return buildWebViewInfoJson((WebViewInfoHandler.WebViewInfo) webViewInfo, json);
  }
}
