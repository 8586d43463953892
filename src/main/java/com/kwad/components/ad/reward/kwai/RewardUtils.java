package com.kwad.components.ad.reward.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Coupon settings of reward pages.
 */
public final class RewardUtils {
    private RewardUtils() {
    }

    /** How long (ms) the coupon stays before it flies to its place: the item whose default is 3000. */
    public static long getDelay() {
        return RewardConfigItems.intConfigThousands.getValue();
    }

    /** Coupons show for product ads. */
    public static boolean isCouponEnabled(AdInfo adInfo) {
        return adInfo != null && adInfo.adProductInfo != null;
    }
}
