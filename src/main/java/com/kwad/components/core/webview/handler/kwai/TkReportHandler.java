package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.TkOpenEvent;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into a TkOpenEvent and hands it to onReport, which the host overrides; the call
 * is acknowledged.
 */
public class TkReportHandler implements JsHandler {
    @Override
    public String getKey() {
        return "report";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        onReport(JsParams.parse(new TkOpenEvent(), params));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void onReport(TkOpenEvent params) {
    }

    @Override
    public void onDestroy() {
    }
}
