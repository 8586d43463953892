package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebViewFlagInfoParser.
 */
@KsJson
public class TkCloseEvent extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean enabled;
}
