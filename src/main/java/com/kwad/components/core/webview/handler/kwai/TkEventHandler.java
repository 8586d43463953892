package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.ShowParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into a ShowParams, tells the callback, and acknowledges the call.
 */
public class TkEventHandler implements JsHandler {
    private EventCallback mCallback;

    public void setCallback(EventCallback callback) {
        mCallback = callback;
    }

    @Override
    public String getKey() {
        return "showEvent";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        ShowParams model = JsParams.parse(new ShowParams(), params);
        if (mCallback != null) {
            mCallback.onShow(model);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mCallback = null;
    }

    public interface EventCallback {
        void onShow(ShowParams params);
    }
}
