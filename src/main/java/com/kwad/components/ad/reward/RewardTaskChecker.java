package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Whether an ad carries an extra reward (a click reward due before the video ends).
 */
public final class RewardTaskChecker {
    private RewardTaskChecker() {
    }

    public static boolean hasExtraReward(AdTemplate adTemplate) {
        return AdInfoHelper.isExtraRewardBeforeEnd(AdTemplateHelper.getAdInfo(adTemplate));
    }
}
