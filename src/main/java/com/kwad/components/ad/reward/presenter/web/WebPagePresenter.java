package com.kwad.components.ad.reward.presenter.web;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.core.page.AdWebViewActivityProxy;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The ad's landing page at the end of the video: when the video ends (or is skipped to its end)
 * the ad's web page opens.
 */
public class WebPagePresenter extends BasePresenter implements RewardPageContext.PlayEndListener {
    @Override
    public void onBind() {
        super.onBind();
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.removePlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate);
        AdWebViewActivityProxy.launch(getContext(), new AdWebViewActivityProxy.LaunchParams.Builder()
                .setTitle(AdInfoHelper.getAppName(adInfo))
                .setUrl(AdInfoHelper.getResolvedH5Url(adInfo))
                .setAdTemplate(rewardContext.mAdTemplate)
                .build());
    }
}
