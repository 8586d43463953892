package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class WebCardVideoPositionHandler {
    /**
     * Read and written by VideoPositionJsonParser.
     */
    @KsJson
    public static class VideoPosition extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public double leftMarginRation;
        public double topMarginRation;
        public double widthRation;
        public double heightWidthRation;
        public int leftMargin;
        public int topMargin;
        public int width;
        public int height;
        public int borderRadius;

        /**
         * Read and written by VideoPositionCornerJsonParser.
         */
        @KsJson
        public static class KSAdJSCornerModel extends com.kwad.sdk.core.response.kwai.AdResponseModel {
            public double topLeft;
            public double topRight;
            public double bottomRight;
            public double bottomLeft;
        }
    }
}
