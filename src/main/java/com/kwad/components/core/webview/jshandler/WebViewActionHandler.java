package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewActionHandler {
    /**
     * Read and written by JsHandlerStatusConverter.
     */
    @KsJson
    public static class WebViewActionResult extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int id;
        public int status;
    }
}
