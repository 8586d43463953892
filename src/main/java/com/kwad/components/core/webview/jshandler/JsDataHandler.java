package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested models below.
 */
public class JsDataHandler {
    /**
     * Read and written by JsHandlerConfigConverter.
     */
    @KsJson
    public static class Config extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int primaryValue;
        public int secondaryValue;
        public int tertiaryValue;
        public int extraValue;
    }

    /**
     * Read and written by JsHandlerInfoConverter.
     */
    @KsJson
    public static class Info extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String content;
    }
}
