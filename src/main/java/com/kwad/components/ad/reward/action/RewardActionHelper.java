package com.kwad.components.ad.reward.action;

import android.app.Activity;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.RewardCallbacks;
import com.kwad.components.ad.reward.presenter.RewardPresenterHelper;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * The ad actions of the reward and full-screen pages: a click on the page and the landing page.
 */
public final class RewardActionHelper {
    private RewardActionHelper() {
    }

    /**
     * A click on the ad: reported and told to the app; an ad whose full-screen landing page is on
     * goes to the page's action callbacks (which open the landing page), any other one converts.
     */
    public static void handleAdClick(RewardPageContext context, int itemClickType) {
        context.performClick(context.mContext, itemClickType, 1);
        AdInfo adInfo = AdTemplateHelper.getAdInfo(context.mAdTemplate);
        if (AdInfoHelper.isFullScreenLandingPageShown(adInfo)) {
            for (RewardCallbacks.RewardCallback callback : context.getRewardCallbacks()) {
                if (callback instanceof RewardActionCallback) {
                    ((RewardActionCallback) callback).onIntercepted();
                }
            }
            return;
        }
        RewardPresenterHelper.handleAdClick(context);
    }

    /** Opens the ad's landing page unless the callback intercepts it; true when it was opened. */
    public static boolean openLandingPage(Activity activity, RewardActionCallback callback, AdTemplate adTemplate) {
        if (activity == null || (callback != null && callback.shouldIntercept())) {
            return false;
        }
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdWebViewActivityProxy.launch(activity, new AdWebViewActivityProxy.LaunchParams.Builder()
                .setTitle(AdInfoHelper.getAppName(adInfo))
                .setUrl(AdInfoHelper.getResolvedH5Url(adInfo))
                .setAdTemplate(adTemplate)
                .build());
        ReportHelper.reportConvert(adTemplate, 1);
        return true;
    }
}
