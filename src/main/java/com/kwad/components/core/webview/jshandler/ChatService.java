package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.data.OpenPageData;
import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A page asks to open another page (title, url, creative); the listener opens it.
 */
public class ChatService implements JsHandler {
    private Listener mListener;

    public ChatService(Listener listener) {
        mListener = listener;
    }

    @Override
    public String getKey() {
        return "openNewPage";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        OpenPageData data = JsParams.parse(new OpenPageData(), params);
        if (mListener != null) {
            mListener.onOpenPage(data);
        }
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
        mListener = null;
    }

    public interface Listener {
        void onOpenPage(OpenPageData data);
    }
}
