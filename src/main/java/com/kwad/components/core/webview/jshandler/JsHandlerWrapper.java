package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;

/**
 * A reward-status handler whose calls name a method: the page's callback is kept (as
 * RewardCallbackHandler does), then the method handler hears the call and may answer through
 * sendResult.
 */
public class JsHandlerWrapper extends RewardCallbackHandler {
    private JsMethodHandler mMethodHandler;

    public JsHandlerWrapper(JsMethodHandler methodHandler) {
        super("callRewardMethod");
        mMethodHandler = methodHandler;
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        super.handleJsCall(params, callback);
        if (mMethodHandler != null) {
            mMethodHandler.onMethodCall(this, params);
        }
    }

    public void sendResult(JsonModel result) {
        notifyRewardStatus(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMethodHandler = null;
    }
}
