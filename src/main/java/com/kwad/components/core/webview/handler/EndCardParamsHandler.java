package com.kwad.components.core.webview.handler;

import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Answers a page asking for the end card's status; the page's own presenter fills the answer.
 */
public class EndCardParamsHandler implements JsHandler {
    @Override
    public String getKey() {
        return "getEndCardStatus";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
    }

    @Override
    public void onDestroy() {
    }
}
