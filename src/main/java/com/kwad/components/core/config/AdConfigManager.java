package com.kwad.components.core.config;

import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.config.item.ConstantLookup;

/**
 * The components' config values read from the SDK config (AdConfig.applyConfig fills them).
 */
public final class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /** 0: a custom reward time of the ad is used; otherwise the default one. */
    private static final ConstantLookup rewardTimeMode = new ConstantLookup("rewardTimeMode", 0);

    private AdConfigManager() {
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public int getRewardTimeMode() {
        return AdConfig.getInt(rewardTimeMode);
    }
}
