package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class CreativeStyleHandler {
    /**
     * Read and written by CreativeStyleJsonParser.
     */
    @KsJson
    public static class CreativeStyleParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long creativeId;
        public int adStyle;
    }
}
