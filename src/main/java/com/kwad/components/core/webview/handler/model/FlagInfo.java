package com.kwad.components.core.webview.handler.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by FlagJsonParser.
 */
@KsJson
public class FlagInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean enabled;
}
