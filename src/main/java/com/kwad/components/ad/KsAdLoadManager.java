package com.kwad.components.ad;

import com.kwad.components.core.cache.AdCacheManager;
import com.kwad.components.core.cache.WeakAdCache;
import com.kwad.components.core.device.kwai.AdRequestFactory;

import java.util.List;

/**
 * Loads ads for the SDK's load calls (through the ad cache and its strategies, which ask the ad
 * server named by UrlConfig) and remembers the ad objects handed to the app.
 */
public final class KsAdLoadManager {
    private static final KsAdLoadManager INSTANCE = new KsAdLoadManager();

    private KsAdLoadManager() {
    }

    public static KsAdLoadManager getInstance() {
        return INSTANCE;
    }

    public static void loadAd(AdRequestFactory factory) {
        AdCacheManager.getInstance().loadAds(factory);
    }

    /** The ads shown to the app are held weakly, so a cache-first load does not hand them out again. */
    public void addLoadedAds(List<?> ads) {
        if (ads == null) {
            return;
        }
        for (Object ad : ads) {
            WeakAdCache.getInstance().add(ad);
        }
    }
}
