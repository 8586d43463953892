/*
 * Success envelope for bridge replies: it pairs a result fixed at 1 with another JsonModel nested
 * under a second key. It only serializes, and parseJson ignores its input.
 */
package com.kwad.sdk.core.webview.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WrappedResult implements JsonModel {
  public final int result;
  public final JsonModel wrapped;

  @Override
  public final void parseJson(JSONObject json) {
  }

  public WrappedResult(JsonModel jsonModel) {
    // Always 1, unlike ErrorResult, whose code comes from the caller (the handlers here pass -1).
    this.result = 1;
    this.wrapped = jsonModel;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    JsonUtils.putValue(json, decode(0, 6, -24953), this.result);
    // The wrapped model is handed to JsonUtils.putJsonModel so that it is nested as its own object
    // under the decoded key.
    JsonUtils.putJsonModel(json, decode(6, 10, -22531), this.wrapped);
    return json;
  }

  private static short[] s = new short[]{-24843, -24862, -24844, -24846, -24853, -24845, -22631, -22628, -22647, -22628};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
