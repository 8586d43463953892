package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class DownloadStatusHandler {
    /**
     * Read and written by DownloadStatusJsonParser.
     */
    @KsJson
    public static class DownloadStatusModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public double progress;
        public int status;
        public long totalBytes;
    }
}
