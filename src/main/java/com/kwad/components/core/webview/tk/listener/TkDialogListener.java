package com.kwad.components.core.webview.tk.listener;

/**
 * Hears whether a template dialog's page rendered.
 */
public interface TkDialogListener {
    void onRenderSuccess();

    void onRenderFailed();
}
