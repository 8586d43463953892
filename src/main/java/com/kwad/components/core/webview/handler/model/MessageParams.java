package com.kwad.components.core.webview.handler.model;

/**
 * A template's message (its one field, message, read and written by the bridge model's
 * converter).
 */
public class MessageParams extends com.kwad.components.core.webview.bridge.model.MessageParams {
}
