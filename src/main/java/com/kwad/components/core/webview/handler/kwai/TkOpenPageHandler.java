package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.data.OpenPageData;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into an OpenPageData and hands it to onOpenPage, which the host overrides; the call
 * is acknowledged.
 */
public class TkOpenPageHandler implements JsHandler {
    @Override
    public String getKey() {
        return "openPage";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        onOpenPage(JsParams.parse(new OpenPageData(), params));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void onOpenPage(OpenPageData params) {
    }

    @Override
    public void onDestroy() {
    }
}
