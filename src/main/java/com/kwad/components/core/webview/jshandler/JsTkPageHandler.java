package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Gives a page its ad's data (the ad template as JSON); an error when the page has no ad.
 */
public class JsTkPageHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;

    public JsTkPageHandler(JsBridgeContext bridgeContext) {
        mBridgeContext = bridgeContext;
    }

    @Override
    public String getKey() {
        return "getData";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        if (callback == null) {
            return;
        }
        AdTemplate adTemplate = mBridgeContext != null ? mBridgeContext.getAdTemplate() : null;
        if (adTemplate == null) {
            callback.onError(-1, "no ad data");
            return;
        }
        callback.onSuccess(adTemplate);
    }

    @Override
    public void onDestroy() {
    }
}
