package com.kwad.components.splash;

import com.calralin.json.annotation.KsJson;

/**
 * Holds the nested models below.
 */
public class SplashPreloadManager {
    private static volatile SplashPreloadManager instance;
    private final java.util.List<PreLoadItem> preloadItems = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static SplashPreloadManager getInstance() {
        if (instance == null) {
            synchronized (SplashPreloadManager.class) {
                if (instance == null) {
                    instance = new SplashPreloadManager();
                }
            }
        }
        return instance;
    }

    public void addPreloadItem(PreLoadItem item) {
        preloadItems.add(item);
    }

    /**
     * The splash ads preloaded and not yet expired, as a JSON array of items (for the ad request).
     */
    public String getPreloadInfo() {
        long now = System.currentTimeMillis();
        org.json.JSONArray array = new org.json.JSONArray();
        for (PreLoadItem item : preloadItems) {
            if (item.expiredTime == 0 || item.expiredTime > now) {
                array.put(item.toJson());
            }
        }
        return array.toString();
    }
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
