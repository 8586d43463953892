package com.kwad.sdk.core.config.item;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class IntPairConfigItem {
    /**
     * Read and written by IntPairConfigParser.
     */
    @KsJson
    public static class Pair extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public int firstValue;
        public int secondValue;
    }
}
