package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class JsTkStatusHandler {
    /**
     * Read and written by JsStatusResultParser.
     */
    @KsJson
    public static class StatusData extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int status;
        public String errorMsg;

        public boolean isSuccess() {
            return status == 1;
        }
    }
}
