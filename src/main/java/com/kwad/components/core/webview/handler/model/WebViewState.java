package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewStateJsonConverter and WebViewStateJsonParser2.
 */
@KsJson
public class WebViewState extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int state;
    public int status;
    public boolean enabled;
}
