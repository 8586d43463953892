/*
 * Mutable JSON model for a bridge message with action, data and callbackId. parseJson reads the
 * three fields from a JSONObject and toJson writes them back, both under keys decoded from a
 * private table.
 */
package com.kwad.sdk.core.webview.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsonPayload implements JsonModel {
  public String action;
  public String callbackId;
  public String data;

  @Override
  public final void parseJson(JSONObject json) {
    // A null object leaves all three fields unchanged.
    if (json == null) {
      return;
    }
    // optString returns an empty string for a missing key, so absent fields become "" rather than
    // null.
    this.action = json.optString(decode(0, 6, -1512));
    this.data = json.optString(decode(6, 10, -8009));
    this.callbackId = json.optString(decode(10, 18, -14265));
  }

  @Override
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    // Writing uses its own decoded keys from slices [18,36), separate from the parse keys in
    // [0,18), so the read and write names are set independently.
    JsonUtils.putValue(json, decode(18, 24, -22190), this.action);
    JsonUtils.putValue(json, decode(24, 28, -24133), this.data);
    JsonUtils.putValue(json, decode(28, 36, -21099), this.callbackId);
    return json;
  }

  private static short[] s = new short[]{-1415, -1413, -1428, -1423, -1417, -1418, -7981, -7978, -7997, -7978, -14300, -14298, -14293, -14293, -14299, -14298, -14300, -14292, -22221, -22223, -22234, -22213, -22211, -22212, -24097, -24102, -24113, -24102, -21002, -21004, -20999, -20999, -21001, -21004, -21002, -20994};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
