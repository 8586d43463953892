package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.MessageParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into a MessageParams, tells the callback, and acknowledges the call.
 */
public class TkLogHandler implements JsHandler {
    private LogCallback mCallback;

    public void setCallback(LogCallback callback) {
        mCallback = callback;
    }

    @Override
    public String getKey() {
        return "log";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        MessageParams model = JsParams.parse(new MessageParams(), params);
        if (mCallback != null) {
            mCallback.onMessage(model);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }

    public interface LogCallback {
        void onMessage(MessageParams params);
    }
}
