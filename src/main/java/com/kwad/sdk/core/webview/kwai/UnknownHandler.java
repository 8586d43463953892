/*
 * Fallback bridge handler that rejects every call with error code -1 and a fixed message decoded
 * from its table; it holds no state.
 */
package com.kwad.sdk.core.webview.kwai;

public final class UnknownHandler implements JsHandler {
  @Override
  public final void handleJsCall(String params, JsCallback jsCallback) {
    // The message spans all 28 table entries.
    jsCallback.onError(-1, decode(0, 28, 5367));
  }

  /**
   * The key is the empty string.
   */
  @Override
  public final String getKey() {
    return "";
  }

  @Override
  public final void onDestroy() {
  }

  private static short[] s = new short[]{5299, 5266, 5265, 5270, 5250, 5275, 5251, 5311, 5270, 5273, 5267, 5275, 5266, 5253, 5335, 5253, 5266, 5252, 5255, 5272, 5273, 5252, 5266, 5335, 5267, 5270, 5251, 5270};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
