package com.kwad.components.core.webview.bridge;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewActions {
    /**
     * Read and written by DownloadStatusJson.
     */
    @KsJson
    public static class WebViewDownloadStatus extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int status;
        public int progress;
    }
}
