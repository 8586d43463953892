package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class PlayableExtraDataHandler {
    /**
     * Read and written by PlayableExtraDataParser.
     */
    @KsJson
    public static class PlayableExtraData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String playableExtraData;
    }
}
