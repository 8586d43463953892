package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebCardConfigJsonParser.
 */
@KsJson
public class WebCardConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int configValue;
}
