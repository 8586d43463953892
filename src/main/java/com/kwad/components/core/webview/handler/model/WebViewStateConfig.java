package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewStateConfigConverter.
 */
@KsJson
public class WebViewStateConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int state;
}
