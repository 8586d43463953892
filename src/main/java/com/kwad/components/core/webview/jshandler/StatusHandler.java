package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class StatusHandler {
    /**
     * Read and written by StatusJsonParser.
     */
    @KsJson
    public static class Status extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int status;
    }
}
