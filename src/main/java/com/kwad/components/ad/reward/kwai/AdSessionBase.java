package com.kwad.components.ad.reward.kwai;

import com.kwad.sdk.core.config.AdConfig;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The reward config an app-install card reads: the app an ad installs (its key) and the reward
 * delay the card counts down for such an app ad.
 */
public final class AdSessionBase {
    private AdSessionBase() {
    }

    /** The package of the app the ad installs; null when it installs none. */
    public static String getRewardKey(AdInfo adInfo) {
        return AdInfoHelper.isDownloadAd(adInfo) ? AdInfoHelper.getPackageName(adInfo) : null;
    }

    public static int getRewardDelaySeconds() {
        return AdConfig.getInt(RewardConfigItems.intConfigFifteen);
    }
}
