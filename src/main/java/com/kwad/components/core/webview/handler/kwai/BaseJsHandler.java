package com.kwad.components.core.webview.handler.kwai;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A JS handler that only answers its key: a call is acknowledged with an empty success.
 */
public abstract class BaseJsHandler implements JsHandler {
    @Override
    public void handleJsCall(String params, JsCallback callback) {
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
    }
}
