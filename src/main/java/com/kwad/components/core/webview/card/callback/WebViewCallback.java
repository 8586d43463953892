package com.kwad.components.core.webview.card.callback;

/**
 * The same callback as com.kwad.components.core.webview.template.callback.WebViewCallback.
 */
public interface WebViewCallback extends com.kwad.components.core.webview.template.callback.WebViewCallback {
}
