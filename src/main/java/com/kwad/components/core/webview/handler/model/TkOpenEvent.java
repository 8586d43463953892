package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewPairSerializer.
 */
@KsJson
public class TkOpenEvent extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String extraData;
    public int actionType;
}
