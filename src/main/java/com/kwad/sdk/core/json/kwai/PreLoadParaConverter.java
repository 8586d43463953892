/*
 * Converts the spread time and the isValidReturned int of a SplashPreloadManager.PreLoadPara
 * between object fields and a JSONObject. The public JsonConverter methods cast the model and
 * delegate to private static parse and write helpers, whose keys are decoded from encodedChars at
 * call time.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.splash.SplashPreloadManager;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PreLoadParaConverter implements JsonConverter {
  private static void parseJson(
    SplashPreloadManager.PreLoadPara preLoadPara, JSONObject json) {
    // Without an object there is nothing to read, so both fields keep their current values.
    if (json == null) {
      return;
    }
    preLoadPara.spreadTime = json.optLong(decode(0, 10, 837));
    // optInt yields 0 when the key is absent or not numeric, which is the same value writeJson
    // leaves out.
    preLoadPara.isValidReturned = json.optInt(decode(10, 25, 900));
  }

  private static JSONObject writeJson(
    SplashPreloadManager.PreLoadPara preLoadPara, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Only non-zero values are stored: spreadTime 0 adds no key, and parsing that object sets
    // spreadTime back to 0 through optLong's default.
    if (preLoadPara.spreadTime != 0L) {
      JsonUtils.putValue(json, decode(25, 35, 8516), preLoadPara.spreadTime);
    }
    if (preLoadPara.isValidReturned != 0) {
      JsonUtils.putValue(json, decode(35, 50, 3422), preLoadPara.isValidReturned);
    }
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
      // The output length is end minus start, for example 15 characters for decode(10, 25, 900).
      char[] chars = new char[end - start];
      for ( int i = 0; i < end - start; i++ ) {
          chars[i] = ( char ) ( encodedChars[start + i] ^ key );
      }
      return new String( chars );
  }

  private static short[] encodedChars = new short[]{ 822, 821, 823, 800, 804, 801, 785, 812, 808, 800, 1005, 1015, 978, 997, 1000, 1005, 992, 982, 993, 1008, 1009, 1014, 1002, 993, 992, 8503, 8500, 8502, 8481, 8485, 8480, 8464, 8493, 8489, 8481, 3383, 3373, 3336, 3391, 3378, 3383, 3386, 3340, 3387, 3370, 3371, 3372, 3376, 3387, 3386 };

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    parseJson((SplashPreloadManager.PreLoadPara) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((SplashPreloadManager.PreLoadPara) model, json);
  }
}
