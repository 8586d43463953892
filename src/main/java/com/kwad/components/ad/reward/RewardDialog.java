package com.kwad.components.ad.reward;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The dialog a reward page shows when the user leaves before the reward: keep watching or close.
 */
public final class RewardDialog {
    private RewardDialog() {
    }

    /**
     * The bar shown for the page's ad, with the given text (may be null) as its content; its
     * play-time tip is the count of seconds the reward still needs.
     */
    public static RewardBarInfo createBarInfo(RewardPageContext context, String playTimeTips) {
        RewardBarInfo info = new RewardBarInfo();
        AdInfo adInfo = AdTemplateHelper.getAdInfo(context.mAdTemplate);
        if (adInfo.adBaseInfo != null) {
            info.title = TextUtils.isEmpty(adInfo.adBaseInfo.appName) ? adInfo.adBaseInfo.productName : adInfo.adBaseInfo.appName;
            info.iconUrl = adInfo.adBaseInfo.appIconUrl;
            info.desc = adInfo.adBaseInfo.adDescription;
            info.videoTitle = adInfo.adBaseInfo.adDescription;
        }
        long remainingMs = Math.max(0, AdInfoHelper.getRewardThreshold(adInfo) - context.playedDuration);
        info.playTimeTips = String.valueOf((remainingMs + 999) / 1000);
        info.content = playTimeTips;
        info.contentTxt = playTimeTips;
        info.style = AdInfoHelper.getRewardTime(adInfo) > 0 ? 1 : 0;
        return info;
    }

    /**
     * Shows the dialog (RewardDialogFragment) on the page's activity; without one only onDialogShow
     * and then onDialogResume are called, as if the user kept watching.
     */
    public static void show(RewardPageContext context, final com.kwad.components.ad.reward.rewardbar.RewardBarInfo barInfo, final DialogListener listener) {
        Activity activity = findActivity(context.mContext);
        listener.onDialogShow();
        if (activity == null) {
            listener.onDialogResume();
            return;
        }
        com.kwad.components.ad.reward.apkinfo.RewardDialogFragment.show(activity, context.mAdTemplate, (RewardBarInfo) barInfo, listener);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The bar's content (the same as rewardbar.RewardBarInfo). */
    public static class RewardBarInfo extends com.kwad.components.ad.reward.rewardbar.RewardBarInfo {
    }

    /** Hears the dialog; every method has an empty body. */
    public static class DialogListener {
        public void onDialogShow() {
        }

        public void onDialogHide() {
        }

        public void onDialogResume() {
        }

        public void onDialogClose(boolean closed) {
        }

        public void onDialogAction() {
        }

        public void onDialogClick(int itemClickType, int clickSource) {
        }

        public void onClose(boolean closed) {
            onDialogClose(closed);
        }

        public void onContinue() {
            onDialogResume();
        }

        public void onItemClick(int itemClickType, int clickSource) {
            onDialogClick(itemClickType, clickSource);
        }
    }
}
