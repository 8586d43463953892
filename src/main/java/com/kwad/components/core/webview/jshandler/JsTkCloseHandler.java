package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.core.webview.bridge.kwai.WebCloseCallback;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A page asks to be closed; the close status (its close type) goes to the host's callback.
 */
public class JsTkCloseHandler implements JsHandler {
    private WebCloseCallback mCallback;

    public JsTkCloseHandler(WebCloseCallback callback) {
        mCallback = callback;
    }

    @Override
    public String getKey() {
        return "close";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        WebCloseStatus status = JsParams.parse(new WebCloseStatus(), params);
        if (mCallback != null) {
            mCallback.onClose(status);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
