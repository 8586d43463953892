package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web cards' listeners of a page: each hears the ads the card logs as seen and the card's
 * skip to its end.
 */
public final class JsHandlerRegistry {
    private static final List<WebCardListener> LISTENERS = new CopyOnWriteArrayList<>();

    private JsHandlerRegistry() {
    }

    public static void register(WebCardListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void unregister(WebCardListener listener) {
        LISTENERS.remove(listener);
    }

    public static void notifyLogsReport(AdTemplate adTemplate, long currentTime) {
        for (WebCardListener listener : LISTENERS) {
            listener.onLogsReport(adTemplate, currentTime);
        }
    }

    public static void notifySkipToEnd() {
        for (WebCardListener listener : LISTENERS) {
            listener.onSkipToEnd();
        }
    }

    public interface WebCardListener {
        default void onLogsReport(AdTemplate adTemplate, long currentTime) {
        }

        default void onSkipToEnd() {
        }
    }
}
