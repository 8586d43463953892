package com.kwad.components.ad.config;

import com.kwad.sdk.core.config.AdConfig;

/**
 * The ad components' reads of the SDK config.
 */
public final class AdConfigs {
    private AdConfigs() {
    }

    /** The Kwai logo image shown on live cards; empty when the config names none. */
    public static String getKwaiLogoUrl() {
        return AdConfig.getKwaiLogoUrl();
    }
}
