package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewDataHandler {
    /**
     * Read and written by WebViewJsHandlerParser.
     */
    @KsJson
    public static class WebViewJsHandler extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String stringValue;
    }
}
