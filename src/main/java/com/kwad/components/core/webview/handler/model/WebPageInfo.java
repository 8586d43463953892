package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebPageInfoJsonConverter.
 */
@KsJson
public class WebPageInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String url;
    public String title;
}
