/*
 * Sets up the reward page's action-bar area and the full-screen web dialogs it can open. The
 * constructor chooses at most one card from the ad info: an order card, which also adds a coupon
 * presenter that the card's callback opens, or else a card for ads matched by
 * AdInfoHelper.isJinniuAd. Each card inflates its stub on first use or falls back to an already
 * inflated root. onBind writes a resolved deeplink URL into the ad info when a scene is present
 * and, for web-dialog or dialog-deeplink ads, creates primary and secondary dialog fragments only
 * if the shared reward context lacks them. onUnbind dismisses and clears both fragments.
 */
package com.kwad.components.ad.reward.presenter;

import android.view.ViewGroup;
import android.view.ViewStub;

import com.kwad.components.ad.reward.coupon.CouponPresenter;
import com.kwad.components.ad.reward.kwai.RewardCardHelper;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.JinniuCardPresenter;
import com.kwad.components.ad.reward.presenter.platdetail.actionbar.OrderCardPresenter;
import com.kwad.components.ad.reward.view.OrderCardView;
import com.kwad.components.ad.reward.webdialog.kwai.RewardWebDialogFragment;
import com.kwad.components.core.deeplink.helper.DeeplinkHelper;
import com.kwad.components.core.webview.tk.dialog.TkDialogFragment;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class ActionBarPresenter extends BasePresenter {
    // Encoded template paths, read through decode()
    private static short[] encoded = {3835, 3811, 3825, 3828, 3773, 3814, 3833, 3828, 3829, 3839, 3773, 3827, 3839, 3838,
            3830, 3833, 3810, 3837, 3773, 3827, 3825, 3810, 3828, 7830, 7822, 7836, 7833, 7888, 7819, 7828, 7833, 7832,
            7826, 7888, 7821, 7825, 7836, 7812, 7832, 7827, 7833, 7888, 7833, 7828, 7836, 7825, 7826, 7834, 7888, 7838,
            7836, 7823, 7833};
    private AdTemplate mAdTemplate;
    private AdInfo mAdInfo;
    /**
     * Set once in the constructor; onBind only builds the web dialogs when it is true.
     */
    private boolean deeplinkEnabled = false;

    // XORs encoded[start..end) with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    public ActionBarPresenter(AdTemplate adTemplate, AdInfo adInfo, ViewGroup rootView) {
        this.mAdInfo = adInfo;
        this.mAdTemplate = adTemplate;
        deeplinkEnabled = RewardCardHelper.isWebDialogAd(adInfo) || AdInfoHelper.isDialogDeeplinkAd(adInfo);
        if (RewardCardHelper.isOrderCardAd(this.mAdInfo)) {
            // Held in a final local so the anonymous card callback can reach it; it is added
            // before the card presenter.
            final CouponPresenter couponPresenter = new CouponPresenter();
            this.addPresenter(couponPresenter);
            ViewStub orderCard = (ViewStub) rootView.findViewById(R.id.ksad_reward_order_card);
            ViewGroup orderRoot;
            // A ViewStub removes itself from the tree when inflated, so if it is already gone the
            // previously inflated root is looked up by id instead.
            if (orderCard != null) {
                orderRoot = (ViewGroup) orderCard.inflate();
            } else {
                orderRoot = (ViewGroup) rootView.findViewById(R.id.ksad_reward_order_root);
            }
            this.addPresenter(new OrderCardPresenter(orderRoot, new OrderCardView.Callback() {
                @Override
                public void onShowCouponDialog() {
                    couponPresenter.showDialog();
                }
            }));
        } else if (AdInfoHelper.isJinniuAd(adInfo)) {
            ViewStub jinniuCard = (ViewStub) rootView.findViewById(R.id.ksad_reward_jinniu_card);
            ViewGroup jinniuRoot;
            if (jinniuCard != null) {
                jinniuRoot = (ViewGroup) jinniuCard.inflate();
            } else {
                jinniuRoot = (ViewGroup) rootView.findViewById(R.id.ksad_reward_jinniu_root);
            }
            this.addPresenter(new JinniuCardPresenter(jinniuRoot));
        }
    }

    @Override
    public void onBind() {
        super.onBind();
        boolean isDeeplinkShow = AdInfoHelper.isDialogDeeplinkAd(mAdInfo) || AdInfoHelper.isDeeplinkAd(mAdInfo);
        // The URL is written into the shared AdInfo object, so every holder of mAdInfo sees it;
        // the scene comes from the context's template, not from mAdTemplate.
        if (isDeeplinkShow && rewardContext.mAdTemplate.mAdScene != null) {
            mAdInfo.adConversionInfo.deeplinkUrl = DeeplinkHelper.getDeeplinkUrl(this.getContext(),
                    this.mAdInfo, rewardContext.mAdTemplate.mAdScene);
        }
        if (this.deeplinkEnabled) {
            // Checking for null keeps a fragment already stored in the shared context instead of
            // replacing it on a repeated bind.
            if (this.rewardContext.getPrimaryWebDialog() == null) {
                TkDialogFragment.TkDialogBuilder localBuilder = new TkDialogFragment.TkDialogBuilder();
                localBuilder.setAdTemplate(this.mAdTemplate);
                localBuilder.setTemplateUrl(decode(0, 23, 3728));
                localBuilder.setSecondary(false);
                localBuilder.setFullScreen(true);
                RewardWebDialogFragment webFragment = RewardWebDialogFragment.newInstance(localBuilder);
                this.rewardContext.setPrimaryWebDialog(webFragment);
            }
            if (this.rewardContext.getSecondaryWebDialog() == null) {
                TkDialogFragment.TkDialogBuilder localBuilder = new TkDialogFragment.TkDialogBuilder();
                localBuilder.setAdTemplate(this.mAdTemplate);
                localBuilder.setTemplateUrl(decode(23, 53, 7933));
                // Apart from the template path, this builder differs from the primary one only in
                // the secondary flag.
                localBuilder.setSecondary(true);
                localBuilder.setFullScreen(true);
                RewardWebDialogFragment fragment = RewardWebDialogFragment.newInstance(localBuilder);
                this.rewardContext.setSecondaryWebDialog(fragment);
            }
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (this.rewardContext.getPrimaryWebDialog() != null) {
            // Each dialog has its own try, so a failed primary dismiss still lets the secondary
            // one close; when dismiss throws, the reference is not cleared.
            try {
                this.rewardContext.getPrimaryWebDialog().dismiss();
                this.rewardContext.setPrimaryWebDialog(null);
            } catch (Exception ignored) {

            }
        }

        if (this.rewardContext.getSecondaryWebDialog() != null) {
            try {
                this.rewardContext.getSecondaryWebDialog().dismiss();
                this.rewardContext.setSecondaryWebDialog(null);
            } catch (Exception ignored) {
            }
        }
    }
}
