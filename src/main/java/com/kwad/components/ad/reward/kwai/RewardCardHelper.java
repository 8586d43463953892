package com.kwad.components.ad.reward.kwai;

import android.text.TextUtils;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;

/**
 * Which card the reward page's action bar area shows for an ad.
 */
public final class RewardCardHelper {
    private RewardCardHelper() {
    }

    /** A product ad with coupons: the order card (with its coupon dialog). */
    public static boolean isOrderCardAd(AdInfo adInfo) {
        AdProductInfo productInfo = adInfo == null ? null : adInfo.adProductInfo;
        return RewardUtils.isCouponEnabled(adInfo) && productInfo != null && !productInfo.isCouponListEmpty();
    }

    /** The ad names a template for its interactive reward dialog. */
    public static boolean isWebDialogAd(AdInfo adInfo) {
        if (adInfo == null || adInfo.adMatrixInfo == null || adInfo.adMatrixInfo.adDataV2 == null) {
            return false;
        }
        AdMatrixInfo.RewardVideoInteractInfo info = adInfo.adMatrixInfo.adDataV2.rewardVideoInteractInfo;
        return info != null && !TextUtils.isEmpty(info.templateId);
    }
}
