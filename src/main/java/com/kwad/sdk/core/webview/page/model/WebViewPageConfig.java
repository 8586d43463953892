package com.kwad.sdk.core.webview.page.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewStateJsonParser.
 */
@KsJson
public class WebViewPageConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int state;
    public String url;
    public com.kwad.sdk.core.webview.bridge.model.ElementRectInfo elementRect;
}
