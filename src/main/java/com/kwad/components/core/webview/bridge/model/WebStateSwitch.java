package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebStateFlagBParser.
 */
@KsJson
public class WebStateSwitch extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean enabled;
}
