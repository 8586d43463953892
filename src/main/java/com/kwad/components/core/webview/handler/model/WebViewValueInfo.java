package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewValueSerializer.
 */
@KsJson
public class WebViewValueInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int value;
}
