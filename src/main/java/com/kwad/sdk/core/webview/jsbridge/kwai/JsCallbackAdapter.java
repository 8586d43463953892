package com.kwad.sdk.core.webview.jsbridge.kwai;

import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;

/**
 * Hears a page's action call. The bridge and event JsCallbackAdapter names are this interface;
 * callers use call, and the hearers override the one name their page uses (onCallback,
 * onJsCallback or onWebViewEvent), all of which lead to the same call.
 */
public interface JsCallbackAdapter {
    default void call(JsCallbackParams params) {
        onCallback(params);
    }

    default void onCallback(JsCallbackParams params) {
        onJsCallback(params);
    }

    default void onJsCallback(JsCallbackParams params) {
        onWebViewEvent(params);
    }

    default void onWebViewEvent(JsCallbackParams params) {
    }
}
