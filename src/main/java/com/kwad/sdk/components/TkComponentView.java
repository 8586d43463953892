package com.kwad.sdk.components;

import android.view.View;

import com.kwad.sdk.core.webview.kwai.JsHandler;

/**
 * A view of the template engine: it runs a template's script, shows what it draws, and answers
 * the script's calls through the handlers registered on it (each under its key).
 */
public interface TkComponentView {
    View getView();

    void registerHandler(JsHandler handler);

    /** A bridge handler the script reaches directly; kept like any other handler. */
    void registerJsHandler(JsHandler handler);

    void render(String jsStr, String jsDirPath, TkRenderCallback callback);

    void onDestroy();
}
