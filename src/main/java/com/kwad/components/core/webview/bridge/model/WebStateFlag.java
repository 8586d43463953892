package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebStateFlagParser.
 */
@KsJson
public class WebStateFlag extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean flag;
}
