package com.kwad.components.core.webview.bridge.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewInfoHandler {
    /**
     * Read and written by WebViewInfoParser.
     */
    @KsJson
    public static class WebViewInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int status;
    }
}
