package com.kwad.components.splash;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested models below.
 */
public class SplashPreloadManager {
    /**
     * Read and written by PreLoadItemConverter.
     */
    @KsJson
    public static class PreLoadItem extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }

    /**
     * Read and written by PreLoadParaConverter.
     */
    @KsJson
    public static class PreLoadPara extends com.kwad.sdk.core.response.kwai.AdResponseModel {
        public long spreadTime;
        public int isValidReturned;
    }
}
