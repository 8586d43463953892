package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.kwai.JsParams;
import com.kwad.components.core.webview.handler.model.MessageParams;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.webview.JsBridgeContext;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Writes a page's log message to the SDK log.
 */
public class JsTkLogHandler implements JsHandler {
    private final JsBridgeContext mBridgeContext;

    public JsTkLogHandler(JsBridgeContext bridgeContext) {
        mBridgeContext = bridgeContext;
    }

    @Override
    public String getKey() {
        return "jsLog";
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        MessageParams message = JsParams.parse(new MessageParams(), params);
        AdLogger.debug("JsTkLogHandler", String.valueOf(message.message));
        if (callback != null) {
            callback.onSuccess(null);
        }
    }

    @Override
    public void onDestroy() {
    }
}
