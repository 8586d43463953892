package com.kwad.components.core.webview.jshandler;

/**
 * Hears the action a page's menu call names.
 */
public interface ActionMenuListener {
    void onMenuAction(ActionMenuHandler handler, String action);
}
