package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.model.TemplateParams;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Reads the template's call into a TemplateParams and hands it to handleShowDialog, which the host overrides; the call
 * is acknowledged.
 */
public class TkShowDialogHandler implements JsHandler {
    @Override
    public String getKey() {
        return "showDialog";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        handleShowDialog(JsParams.parse(new TemplateParams(), params));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    public void handleShowDialog(TemplateParams params) {
    }

    @Override
    public void onDestroy() {
    }
}
