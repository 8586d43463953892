package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewParamsParser.
 */
@KsJson
public class WebViewParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean enabled;
    public int type;
}
