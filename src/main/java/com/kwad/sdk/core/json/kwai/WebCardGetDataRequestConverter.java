/*
 * Moves the url, method and params strings of a WebCardGetDataHandler.WebCardGetDataRequest
 * between a JSONObject and the request object. The public JsonConverter methods cast and forward
 * to private static helpers. Every key is decoded from encodedChars by decode, with the reading
 * slices at 0 to 15 and the writing slices at 15 to 30.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.handler.WebCardGetDataHandler;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebCardGetDataRequestConverter implements JsonConverter {
  private static void parseJson(
    WebCardGetDataHandler.WebCardGetDataRequest webCardGetDataRequest, JSONObject json) {
    // Null input leaves all three fields unchanged.
    if (json == null) {
      return;
    }
    // optString returns an empty string for a missing key, so each field is non-null after parsing
    // even when its key is absent.
    webCardGetDataRequest.url = json.optString(decode(0, 3, 2687));
    if (webCardGetDataRequest.url == JSONObject.NULL) {
      webCardGetDataRequest.url = "";
    }
    webCardGetDataRequest.method = json.optString(decode(3, 9, 7747));
    if (webCardGetDataRequest.method == JSONObject.NULL) {
      webCardGetDataRequest.method = "";
    }
    webCardGetDataRequest.params = json.optString(decode(9, 15, 9942));
    if (webCardGetDataRequest.params == JSONObject.NULL) {
      webCardGetDataRequest.params = "";
    }
  }

  private static JSONObject writeJson(
    WebCardGetDataHandler.WebCardGetDataRequest webCardGetDataRequest, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }
    // Null and empty strings are both omitted, so a null field comes back as an empty string after
    // a round trip.
    if (webCardGetDataRequest.url != null && !webCardGetDataRequest.url.equals("")) {
      JsonUtils.putValue(json, decode(15, 18, 2677), webCardGetDataRequest.url);
    }
    if (webCardGetDataRequest.method != null && !webCardGetDataRequest.method.equals("")) {
      JsonUtils.putValue(json, decode(18, 24, 1979), webCardGetDataRequest.method);
    }
    if (webCardGetDataRequest.params != null && !webCardGetDataRequest.params.equals("")) {
      JsonUtils.putValue(json, decode(24, 30, 8015), webCardGetDataRequest.params);
    }
    return json;
  }

  // Decodes the slice [start, end) of encodedChars by XOR-ing each value with key.
  private static String decode(int start, int end, int key) {
      // The keys decoded here have 3, 6 and 6 characters; for example, decode(15, 18, 2677) reads
      // encodedChars[15] through [17].
      char[] chars = new char[end - start];
      for ( int i = 0; i < end - start; i++ ) {
          chars[i] = ( char ) ( encodedChars[start + i] ^ key );
      }
      return new String( chars );
  }

  private static short[] encodedChars = new short[]{ 2570, 2573, 2579, 7726, 7718, 7735, 7723, 7724, 7719, 9894, 9911, 9892, 9911, 9915, 9893, 2560, 2567, 2585, 2006, 2014, 1999, 2003, 2004, 2015, 7999, 7982, 7997, 7982, 7970, 7996 };

  @Override
  public final void parseJson(JsonModel model, JSONObject json) {
    // The cast throws ClassCastException unless the model is a WebCardGetDataRequest.
    parseJson((WebCardGetDataHandler.WebCardGetDataRequest) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return writeJson((WebCardGetDataHandler.WebCardGetDataRequest) model, json);
  }
}
