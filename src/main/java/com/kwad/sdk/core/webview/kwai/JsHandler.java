package com.kwad.sdk.core.webview.kwai;

/**
 * A JS bridge handler: answers the call named by its key through the callback.
 */
public interface JsHandler {
    String getKey();

    void handleJsCall(String params, JsCallback callback);

    void onDestroy();
}
