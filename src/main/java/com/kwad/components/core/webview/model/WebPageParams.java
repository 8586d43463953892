package com.kwad.components.core.webview.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebPageParamsJsonConverter.
 */
@KsJson
public class WebPageParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public String url;
    public String title;
    public String params;
}
