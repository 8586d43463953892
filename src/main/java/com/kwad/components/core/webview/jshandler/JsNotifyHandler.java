package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.components.core.webview.handler.model.MessageParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A page's notice (a message) for its host; the listener hears it when there is one.
 */
public class JsNotifyHandler implements JsHandler {
    private NotifyListener mListener;

    public JsNotifyHandler(NotifyListener listener) {
        mListener = listener;
    }

    @Override
    public String getKey() {
        return "notify";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        MessageParams message = JsParams.parse(new MessageParams(), params);
        if (mListener != null) {
            mListener.onNotify(message.message);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface NotifyListener {
        void onNotify(String message);
    }
}
