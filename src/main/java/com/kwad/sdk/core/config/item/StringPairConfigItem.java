package com.kwad.sdk.core.config.item;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested model below.
 */
public class StringPairConfigItem {
    /**
     * Read and written by ConfigItemParser.
     */
    @KsJson
    public static class Pair extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public String key;
        public String value;
    }
}
