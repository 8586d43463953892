package com.kwad.components.core.webview.template.callback;

/**
 * Hears the template pages of an ad page: shown, loaded, hidden. Every method has an empty
 * default. The card and handler WebViewCallback names are this interface.
 */
public interface WebViewCallback {
    default void onPageShow(String templateId) {
    }

    default void onTemplateLoaded(String templateId) {
    }

    default void onTemplateHidden(String templateId) {
    }
}
