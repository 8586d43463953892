package com.kwad.components.ad.extra.kwai.kwai;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class ParamsHolder {
    /**
     * Read and written by ExtraParamsJsonParser.
     */
    @KsJson
    public static class ExtraParams extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int sourceType;
        public int sourceFlag;
    }
}
