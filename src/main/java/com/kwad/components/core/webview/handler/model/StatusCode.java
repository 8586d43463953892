package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by StatusCodeParser.
 */
@KsJson
public class StatusCode extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int status;
}
