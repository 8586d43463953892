package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by TemplateParser.
 */
@KsJson
public class TemplateParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String templateId;
}
