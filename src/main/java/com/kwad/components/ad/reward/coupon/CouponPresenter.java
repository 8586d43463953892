/*
 * Decides whether to show the coupon dialog and, if so, places it at the center of the order
 * coupon list shown in the reward page. onBind caches the ad template from the reward context, and
 * showDialog reads it. If a coupon exists and the center is known, showDialog posts a task that
 * calls AdSessionBase.show with this presenter as the listener and then sets the shown flag.
 * Coupon clicks are forwarded as a click on the reward context.
 */
package com.kwad.components.ad.reward.coupon;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.ad.reward.kwai.RewardUtils;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.ui.kwai.ViewUtils;
import com.kwad.sdk.core.log.AdLogger;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class CouponPresenter extends BasePresenter implements AdSessionBase.Listener {

    private AdTemplate mAdTemplate;
    private boolean shown = false;

    @Override
    public final void onBind() {
        super.onBind();
        // The template is cached here when the presenter is bound; showDialog reads it.
        mAdTemplate = mRewardContext.mAdTemplate;
    }

    /**
     * Forwards the coupon click to the reward context with the codes 29 and 1.
     */
    @Override
    public final void onCouponClick() {
        mRewardContext.performClick(getContext(), 29, 1);
    }

    /**
     * 展示优惠券dialog
     */
    public final void showDialog() {
        // Logs the current shown flag, using a tag and a message prefix built by decrypt.
        AdLogger.d(decrypt(18, 45, -3790), decrypt(0, 18, -9671) + shown);

        // shown is set only inside the posted task, not here.
        if (shown) {
            return;
        }

        AdInfo adInfo = AdTemplateHelper.getAdInfo(mAdTemplate);

        ViewGroup couponListView = (ViewGroup) mRewardContext.mRootContainer.findViewById(R.id.ksad_reward_order_coupon_list);

        if (couponListView == null) {
            return;
        }

        // The first child's center is used when there is one; an empty list measures the container
        // itself.
        View view = couponListView.getChildCount() > 0 ? couponListView.getChildAt(0) : couponListView;

        final int[] centerLocation = ViewUtils.getCenterLocationInWindow(view);

        // Both a coupon and a measured center are required. Otherwise nothing is posted and shown
        // stays false, so a later call can try again.
        if (hasCoupon(adInfo) && centerLocation != null) {
            view.post(new Runnable() {
                // 加密字符数组
                private final short[] encryptedStrings = {-23213, -23226, -23211, -23232, -23230, -23213, -23183, -23218, -23230, -23216, -23289, -23201, -23267, -23289, -23606, -23610, -23649, -23588, -23610, -24360, -24337, -24323, -24341, -24328, -24338, -24375, -24347, -24321, -24326, -24347, -24348, -24370, -24349, -24341, -24346, -24347, -24339, -24358, -24328, -24337, -24327, -24337, -24348, -24322, -24337, -24328};

                // Uses the same XOR scheme as the outer decrypt, but reads this task's own array.
                private String decrypt(int start, int end, int key) {
                    char[] arr = new char[end - start];
                    for (int i = 0; i < end - start; i++) {
                        arr[i] = (char) (encryptedStrings[start + i] ^ key);
                    }
                    return new String(arr);
                }

                @Override
                public void run() {
                    AdLogger.d(decrypt(19, 46, -24438), decrypt(0, 14, -23257) + centerLocation[0]
                            + decrypt(14, 19, -23578) + centerLocation[1]);
                    AdSessionBase.show(getActivity(), mAdTemplate, CouponPresenter.this,
                            centerLocation);
                    // The flag is set after show returns, so later showDialog calls return early.
                    shown = true;
                }
            });
        }
    }

    /**
     * 检查优惠券信息是否存在
     */
    private static boolean hasCoupon(AdInfo adInfo) {
        // True only when coupons are enabled for the ad, product info exists, and its coupon list
        // is not empty.
        AdProductInfo adProductInfo = AdInfoHelper.getProductInfo(adInfo);
        return RewardUtils.isCouponEnabled(adInfo)
                && adProductInfo != null && !adProductInfo.isCouponListEmpty();
    }

    /**
     * Returns end - start chars, each made by XOR-ing one stored short in [start, end) with key.
     */
    private static String decrypt(int start, int end, int key) {
        char[] arr = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            arr[i] = (char) (encryptedStrings[start + i] ^ key);
        }
        return new String(arr);
    }

    // 加密字符数组
    private static short[] encryptedStrings = {-9642, -9641, -9605, -9648, -9641, -9635, -9703, -9647, -9640, -9654, -9622, -9647, -9642, -9650, -9641, -9703, -9725, -9703, -3744, -3753, -3771, -3757, -3776, -3754, -3727, -3747, -3769, -3774, -3747, -3748, -3722, -3749, -3757, -3746, -3747, -3755, -3742, -3776, -3753, -3775, -3753, -3748, -3770, -3753, -3776};
}
