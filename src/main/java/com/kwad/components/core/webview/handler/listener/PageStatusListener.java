package com.kwad.components.core.webview.handler.listener;

/**
 * Hears the page's active status change.
 */
public interface PageStatusListener {
    void onPageStatusChanged();
}
