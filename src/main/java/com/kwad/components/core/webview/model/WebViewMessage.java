package com.kwad.components.core.webview.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewMessageJsonConverter.
 */
@KsJson
public class WebViewMessage extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String name;
    public String data;
}
