package com.kwad.components.core.webview.jshandler;

/**
 * Hears the method a page names in a JsHandlerWrapper call.
 */
public interface JsMethodHandler {
    void onMethodCall(JsHandlerWrapper wrapper, String method);
}
