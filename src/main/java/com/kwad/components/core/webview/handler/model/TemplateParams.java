package com.kwad.components.core.webview.handler.model;

/**
 * Names a template (its one field, templateId, read and written by the bridge model's converter).
 */
public class TemplateParams extends com.kwad.components.core.webview.bridge.model.TemplateParams {
}
