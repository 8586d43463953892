package com.kwad.components.ad.reward.kwai;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Style checks of a reward ad.
 */
public final class RewardAdUtils {
    private RewardAdUtils() {
    }

    /** The ad uses the new video style (its black area laid out anew) rather than the standard one. */
    public static boolean isNonStandardStyle(AdInfo adInfo) {
        return AdInfoHelper.isVideoBlackAreaNewStyle(adInfo);
    }
}
