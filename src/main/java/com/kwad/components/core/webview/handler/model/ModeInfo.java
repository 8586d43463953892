package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ModeJsonParser.
 */
@KsJson
public class ModeInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int mode;
}
