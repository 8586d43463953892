package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.TkEventPayload;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Keeps the template's callback for the app download's state and sends it each change.
 */
public class TkDownloadHandler implements JsHandler {
    private JsCallback mCallback;

    @Override
    public String getKey() {
        return "registerDownloadListener";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        mCallback = callback;
    }

    public void notifyDownloadState(TkEventPayload payload) {
        if (mCallback != null && payload != null) {
            mCallback.onSuccess(payload);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }
}
