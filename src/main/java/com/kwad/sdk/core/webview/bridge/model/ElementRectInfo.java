package com.kwad.sdk.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by ElementRectSerializer.
 */
@KsJson
public class ElementRectInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public double x;
    public double y;
    public int width;
    public int height;
}
