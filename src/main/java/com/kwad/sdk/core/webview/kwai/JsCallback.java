package com.kwad.sdk.core.webview.kwai;

import com.kwad.sdk.core.JsonModel;

/**
 * Sends a JS bridge handler's answer back to the page.
 */
public interface JsCallback {
    void onSuccess(JsonModel result);

    void onError(int code, String msg);

    /**
     * Answers with a response model; the same as onSuccess.
     */
    default void onResponse(JsonModel result) {
        onSuccess(result);
    }
}
