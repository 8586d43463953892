package com.kwad.sdk.core.webview.bridge.kwai;

import com.kwad.sdk.core.webview.jsbridge.model.JsCallbackParams;

/**
 * Hears a click on an ad of a web card; the params name the creative clicked.
 */
public interface WebCardClickListener {
    void onAdClicked(JsCallbackParams params);
}
