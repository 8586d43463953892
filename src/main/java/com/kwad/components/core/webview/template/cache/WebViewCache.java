package com.kwad.components.core.webview.template.cache;

import com.kwad.components.core.webview.template.callback.WebViewCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The hub of an ad page's template pages: presenters register callbacks, the page's web parts
 * report templates shown, loaded and hidden, and every callback hears them. One instance serves
 * the card, handler and template names.
 */
public final class WebViewCache {
    private static final WebViewCache INSTANCE = new WebViewCache();
    private final List<WebViewCallback> callbacks = new CopyOnWriteArrayList<>();

    private WebViewCache() {
    }

    public static WebViewCache getInstance() {
        return INSTANCE;
    }

    public void addCallback(WebViewCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(WebViewCallback callback) {
        callbacks.remove(callback);
    }

    public void register(WebViewCallback callback) {
        addCallback(callback);
    }

    public void unregister(WebViewCallback callback) {
        removeCallback(callback);
    }

    public void notifyPageShow(String templateId) {
        for (WebViewCallback callback : callbacks) {
            callback.onPageShow(templateId);
        }
    }

    public void notifyTemplateLoaded(String templateId) {
        for (WebViewCallback callback : callbacks) {
            callback.onTemplateLoaded(templateId);
        }
    }

    public void notifyTemplateHidden(String templateId) {
        for (WebViewCallback callback : callbacks) {
            callback.onTemplateHidden(templateId);
        }
    }

    /** A template page is gone: its callbacks hear it hidden. */
    public void release(String templateId) {
        notifyTemplateHidden(templateId);
    }

    /** The page is gone: no callback stays registered. */
    public void release() {
        callbacks.clear();
    }
}
