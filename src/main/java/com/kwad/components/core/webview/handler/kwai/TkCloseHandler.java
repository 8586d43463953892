package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.TkCloseEvent;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into a TkCloseEvent, tells the callback, and acknowledges the call.
 */
public class TkCloseHandler implements JsHandler {
    private CloseCallback mCallback;

    public void setCallback(CloseCallback callback) {
        mCallback = callback;
    }

    @Override
    public String getKey() {
        return "closeEvent";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        TkCloseEvent model = JsParams.parse(new TkCloseEvent(), params);
        if (mCallback != null) {
            mCallback.onClose(model);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }

    public interface CloseCallback {
        void onClose(TkCloseEvent params);
    }
}
