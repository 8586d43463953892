/*
 * Immutable JSON model that pairs a numeric result code with an error message for bridge replies;
 * it only serializes, and parseJson ignores its input.
 */
package com.kwad.sdk.core.webview.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ErrorResult implements JsonModel {
  private final String errorMessage;
  private final int result;

  /**
   * Does nothing, because both fields are final and are set only by the constructor.
   */
  @Override
  public final void parseJson(JSONObject json) {
  }

  public ErrorResult(int result, String errorMessage) {
    this.result = result;
    this.errorMessage = errorMessage;
  }

  @Override
  public final JSONObject toJson() {
    JSONObject json = new JSONObject();
    // The two keys come from table slices [0,6) and [6,15), each XORed with its own key.
    JsonUtils.putValue(json, decode(0, 6, -21465), this.result);
    JsonUtils.putValue(json, decode(6, 15, -19625), this.errorMessage);
    return json;
  }

  private static short[] s = new short[]{-21419, -21438, -21420, -21422, -21429, -21421, -19662, -19675, -19675, -19656, -19675, -19704, -19654, -19676, -19664};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
