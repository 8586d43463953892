package com.kwad.components.core.cache;

import com.kwad.components.core.device.kwai.AdRequestFactory;

/**
 * One way of loading ads for a request (network, network only, cache first).
 */
public interface AdCacheStrategy {
    void loadAds(AdRequestFactory factory);
}
