package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ShowParser.
 */
@KsJson
public class ShowParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public boolean visible;
    public boolean enabled;
    public int showTime;
}
