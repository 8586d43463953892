package com.kwad.components.core.webview.handler.kwai;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Keeps the template's callback for extra data; the host sends it with notifyExtra once the page
 * has registered.
 */
public class TkExtraHandler implements JsHandler {
    private JsCallback mCallback;

    @Override
    public String getKey() {
        return "registerExtraListener";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        mCallback = callback;
    }

    public void notifyExtra(JsonModel extra) {
        if (mCallback != null) {
            mCallback.onSuccess(extra);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
