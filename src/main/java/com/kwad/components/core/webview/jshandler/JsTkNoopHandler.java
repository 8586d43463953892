package com.kwad.components.core.webview.jshandler;

import com.kwad.components.core.webview.handler.SwitchKeyHandler;

/**
 * The template's second no-op handler: the existing SwitchKeyHandler (a key that is
 * acknowledged).
 */
public class JsTkNoopHandler extends SwitchKeyHandler {
}
