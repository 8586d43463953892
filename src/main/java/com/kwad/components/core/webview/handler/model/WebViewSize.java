package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewSizeJson.
 */
@KsJson
public class WebViewSize extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int height;
}
