package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewParamsJson.
 */
@KsJson
public class JsSdkParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int value;
}
