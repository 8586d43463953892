package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.PageState;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Keeps the template's callback for the video state; each updateState is sent to it (nothing is
 * sent before the page registers).
 */
public class TkStateHandler implements JsHandler {
    private JsCallback mCallback;

    @Override
    public String getKey() {
        return "registerVideoStateListener";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        mCallback = callback;
    }

    public void updateState(PageState state) {
        if (mCallback != null && state != null) {
            mCallback.onSuccess(state);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
