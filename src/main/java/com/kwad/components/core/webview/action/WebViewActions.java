package com.kwad.components.core.webview.action;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewActions {
    /**
     * Read and written by WebViewItemJsonParser.
     */
    @KsJson
    public static class WebViewAppInfo extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String url;
        public String packageName;
    }
}
