package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Reads flags and matrix data of a template's ad.
 */
public final class AdFlagHelper {
    public static AdMatrixInfo.MerchantLiveReservationInfo getMerchantLiveReservationInfo(AdTemplate adTemplate) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        if (adInfo.adMatrixInfo == null || adInfo.adMatrixInfo.adDataV2 == null) {
            return null;
        }
        return adInfo.adMatrixInfo.adDataV2.merchantLiveReservationInfo;
    }
}
