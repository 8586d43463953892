package com.kwad.components.core.webview.jshandler;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class JsTypeHandler {
    /**
     * Read and written by TypeParamsJson.
     */
    @KsJson
    public static class JsTypeParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int type;
        public int param;
    }
}
