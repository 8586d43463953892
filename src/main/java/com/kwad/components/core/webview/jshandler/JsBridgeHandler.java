package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class JsBridgeHandler {
    /**
     * Read and written by JsBridgeParamsParser.
     */
    @KsJson
    public static class Params extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int value;
    }
}
