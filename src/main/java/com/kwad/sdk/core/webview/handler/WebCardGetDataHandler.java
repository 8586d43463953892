/*
 * Parses a bridge call's params into a request carrying method, params and url, and sends it
 * through WebCardRequester. The requester's success or error is then forwarded to the JsCallback
 * saved from the call. That callback lives in a field shared by the parse-error path and the
 * asynchronous response, and onDestroy clears it so that late responses are dropped.
 */
package com.kwad.sdk.core.webview.handler;

import com.calralin.json.annotation.KsJson;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.kwai.AdResponseModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.WebCardRequester;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebCardGetDataHandler implements JsHandler {
  /**
   * Overwritten by every handleJsCall, so when calls overlap, a response reaches the most recent
   * caller's callback.
   */
  private JsCallback callback;

  @KsJson
  public static final class WebCardGetDataRequest extends AdResponseModel {
    public String method;
    public String params;
    public String url;
  }

  @Override
  public final String getKey() {
    return decode(22, 33, 27578);
  }

  @Override
  public final void handleJsCall(String params, JsCallback jsCallback) {
    // Saved before parsing so that both the parse-error branch and the later response can reach
    // this call's callback.
    this.callback = jsCallback;
    WebCardGetDataRequest webCardGetDataRequest = new WebCardGetDataRequest();
    try {
      webCardGetDataRequest.parseJson(new JSONObject(params));
      requestData(webCardGetDataRequest);
    } catch (JSONException e) {
      // Malformed JSON reports code -1 with a message decoded from slice [0,22), and no request is
      // sent.
      if (this.callback != null) {
        this.callback.onError(-1, decode(0, 22, 7860));
      }
      AdLogger.printStackTraceOnly(e);
    }
  }

  private void requestData(WebCardGetDataRequest webCardGetDataRequest) {
    WebCardRequester requester = new WebCardRequester();
    requester.request(webCardGetDataRequest, new WebCardRequester.ResponseCallback() {
      @Override
      public final void onSuccess(WebCardGetDataResponse webCardGetDataResponse) {
        // This null check, and the one in onError, drop responses that arrive after onDestroy has
        // cleared the field.
        if (WebCardGetDataHandler.this.callback != null) {
          WebCardGetDataHandler.this.callback.onSuccess(webCardGetDataResponse);
        }
      }

      @Override
      public final void onError(int code, String message) {
        if (WebCardGetDataHandler.this.callback != null) {
          WebCardGetDataHandler.this.callback.onError(code, message);
        }
      }
    });
  }

  @Override
  public final void onDestroy() {
    this.callback = null;
  }

  /**
   * Entries [0,22) hold the parse-error message and entries [22,33) hold the handler key, each
   * decoded with its own key.
   */
  private static short[] s = new short[]{7888, 7893, 7872, 7893, 7828, 7876, 7893, 7878, 7879, 7889, 7828, 7902, 7879, 7899, 7898, 7828, 7889, 7878, 7878, 7899, 7878, 7834, 27592, 27615, 27595, 27599, 27615, 27593, 27598, 27646, 27611, 27598, 27611};

  // XOR-decodes the slice [start, end) of the encoded table.
  private static String decode(int start, int end, int xorKey) {
    char[] result = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      result[i] = (char) (s[start + i] ^ xorKey);
    }
    return new String(result);
  }
}
