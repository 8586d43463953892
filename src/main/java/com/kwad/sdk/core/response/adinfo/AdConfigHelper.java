package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Interaction settings of an ad's splash.
 */
public final class AdConfigHelper {
    private AdConfigHelper() {
    }

    /** Taps around the shake prompt convert unless the ad's shake info turns clicks off. */
    public static boolean isAreaClickEnabled(AdTemplate adTemplate) {
        AdMatrixInfo.ShakeInfo shakeInfo = AdFlagHelper.getShakeInfo(adTemplate);
        return shakeInfo == null || !shakeInfo.clickDisabled;
    }
}
