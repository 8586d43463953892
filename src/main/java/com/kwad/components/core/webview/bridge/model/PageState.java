package com.kwad.components.core.webview.bridge.model;

import com.calralin.json.annotation.KsJson;

/**
 * Read and written by WebCardStateJsonParser.
 */
@KsJson
public class PageState extends com.kwad.sdk.core.response.kwai.AdResponseModel {
    public int pageStatus;
    public boolean isVisible;
    public boolean isFullScreen;
}
