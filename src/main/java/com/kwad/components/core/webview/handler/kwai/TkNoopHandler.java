package com.kwad.components.core.webview.handler.kwai;

import com.kwad.components.core.webview.handler.NoOpHandler;

/**
 * The template's no-op handler: the existing NoOpHandler.
 */
public class TkNoopHandler extends NoOpHandler {
}
