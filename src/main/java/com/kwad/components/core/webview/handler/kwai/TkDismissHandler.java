package com.kwad.components.core.webview.handler.kwai;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * The template asks its dialog to go: onDismiss, which the host overrides; the call is
 * acknowledged.
 */
public class TkDismissHandler implements JsHandler {
    @Override
    public String getKey() {
        return "dismissDialog";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        onDismiss();
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void onDismiss() {
    }

    @Override
    public void onDestroy() {
    }
}
