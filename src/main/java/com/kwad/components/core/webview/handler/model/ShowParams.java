package com.kwad.components.core.webview.handler.model;

/**
 * A template's show event (fields and JSON as the bridge model's).
 */
public class ShowParams extends com.kwad.components.core.webview.bridge.model.ShowParams {
}
