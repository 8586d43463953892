package com.kwad.components.ad.interstitial.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Reads the interstitial config items.
 */
public final class InterstitialConfigHelper {
    private InterstitialConfigHelper() {
    }

    /** The configured auto-close time in seconds (the item whose default is 999). */
    public static int getAutoCloseSeconds(AdInfo adInfo) {
        return InterstitialConfigItems.timeoutConfig.getValue();
    }
}
