package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebViewRatingHandler {
    /**
     * Read and written by RatingStatusConverter.
     */
    @KsJson
    public static class WebViewRatingResult extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public double rating;
        public int status;
    }
}
