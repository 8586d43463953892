package com.kwad.components.core.webview.handler.cache;

/**
 * The one template-page hub under its handler name: getInstance returns the same object as
 * com.kwad.components.core.webview.template.cache.WebViewCache.getInstance().
 */
public final class WebViewCache {
    private WebViewCache() {
    }

    public static com.kwad.components.core.webview.template.cache.WebViewCache getInstance() {
        return com.kwad.components.core.webview.template.cache.WebViewCache.getInstance();
    }
}
