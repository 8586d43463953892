package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewConfigHandler {
    /**
     * Read and written by WebViewJsConfigConverter.
     */
    @KsJson
    public static class WebViewJsConfig extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public boolean enabled;
        public String pageUrl;
        public int pageType;
        public com.kwad.sdk.core.webview.page.model.WebViewPageConfig pageConfig;
    }
}
