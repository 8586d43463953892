package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.KeyHandler;

/**
 * The template's base handler: the existing KeyHandler (a key that is acknowledged).
 */
public class TkBaseHandler extends KeyHandler {
}
