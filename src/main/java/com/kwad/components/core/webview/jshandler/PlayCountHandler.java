package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class PlayCountHandler {
    /**
     * Read and written by PlayCountJsonParser.
     */
    @KsJson
    public static class PlayCountModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int playCount;
    }
}
