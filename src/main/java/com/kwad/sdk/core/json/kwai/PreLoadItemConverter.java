/*
 * Reads and writes the cache time, expiry time and preload id of a
 * SplashPreloadManager.PreLoadItem as JSON, with the JsonConverter overrides casting and
 * forwarding to private static helpers. Keys come from decode over this class's own encodedChars
 * table, with reads using slices 0 to 29 and writes using slices 29 to 58.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.splash.SplashPreloadManager;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLoadItemConverter implements JsonConverter {
  private static void parseJson(
    SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
    // Null input is ignored, and the item keeps whatever values it already holds.
    if (json == null) {
      return;
    }
    preLoadItem.cacheTime = json.optLong(decode(0, 9, 452));
    preLoadItem.expiredTime = json.optLong(decode(9, 20, 8433));
    preLoadItem.preloadId = json.optString(decode(20, 29, 9554));
    if (preLoadItem.preloadId == JSONObject.NULL) {
      preLoadItem.preloadId = "";
    }
  }

  private static JSONObject writeJson(
    SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Zero times and a null or empty id are left out, so the object holds only meaningful values;
    // reading such an object back gives 0 for each time and an empty string from optString.
    if (preLoadItem.cacheTime != 0L) {
      JsonUtils.putValue(json, decode(29, 38, 2515), preLoadItem.cacheTime);
    }
    if (preLoadItem.expiredTime != 0L) {
      JsonUtils.putValue(json, decode(38, 49, 6582), preLoadItem.expiredTime);
    }
    if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
      JsonUtils.putValue(json, decode(49, 58, 9680), preLoadItem.preloadId);
    }
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
      // For example, decode(9, 20, 8433) yields an 11-character string built from encodedChars[9]
      // through [19].
      char[] chars = new char[end - start];
      for ( int i = 0; i < end - start; i++ ) {
          chars[i] = ( char ) ( encodedChars[start + i] ^ key );
      }
      return new String( chars );
  }

  private static short[] encodedChars = new short[]{ 423, 421, 423, 428, 417, 400, 429, 425, 417, 8340, 8329, 8321, 8344, 8323, 8340, 8341, 8357, 8344, 8348, 8340, 9506, 9504, 9527, 9534, 9533, 9523, 9526, 9499, 9526, 2480, 2482, 2480, 2491, 2486, 2439, 2490, 2494, 2486, 6611, 6606, 6598, 6623, 6596, 6611, 6610, 6626, 6623, 6619, 6611, 9632, 9634, 9653, 9660, 9663, 9649, 9652, 9625, 9652 };

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // Passing any model other than a PreLoadItem fails here with ClassCastException.
    parseJson((SplashPreloadManager.PreLoadItem) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((SplashPreloadManager.PreLoadItem) model, json);
  }
}
