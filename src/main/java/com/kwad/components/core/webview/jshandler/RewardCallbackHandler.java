package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.webview.kwai.JsCallback;
import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * Keeps the page's callback for reward status: the page registers with a call, and every later
 * status is sent to that callback.
 */
public class RewardCallbackHandler implements JsHandler {
    private final String key;
    private JsCallback callback;

    public RewardCallbackHandler() {
        this("registerRewardStatusListener");
    }

    public RewardCallbackHandler(String key) {
        this.key = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public void handleJsCall(String params, JsCallback callback) {
        this.callback = callback;
    }

    /** Sends the status to the registered page; nothing happens before it registers. */
    public void notifyRewardStatus(JsonModel model) {
        JsCallback current = callback;
        if (current != null) {
            current.onSuccess(model);
        }
    }

    @Override
    public void onDestroy() {
        callback = null;
    }
}
