package com.kwad.components.ad.reward.apkinfo;

import android.view.ViewGroup;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.model.AdLiveEndResultData;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.offline.api.core.adlive.IAdLivePlayModule;
import com.kwad.components.offline.api.core.adlive.listener.AdLivePlayStateListener;
import com.kwad.components.offline.api.core.adlive.listener.AdLivePlayStateListenerAdapter;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.ScreenUtils;

/**
 * The live cards of a universe-live reward ad: the subscribe card while the live plays, the live
 * end card once it has ended (the live player's end, or the page's play end).
 */
public class LiveCardPresenter extends BasePresenter implements RewardPageContext.PlayEndListener {
    private LiveSubscribeCard subscribeCard;
    private LiveEndCard endCard;
    private IAdLivePlayModule liveModule;
    private final AdLivePlayStateListener liveListener = new AdLivePlayStateListenerAdapter() {
        @Override
        public void onLivePlayEnd() {
            showEndCard();
        }
    };

    @Override
    public void onBind() {
        super.onBind();
        AdTemplate adTemplate = rewardContext.mAdTemplate;
        if (!AdInfoHelper.isUniverseLive(AdTemplateHelper.getAdInfo(adTemplate))) {
            return;
        }
        subscribeCard = new LiveSubscribeCard(rewardContext);
        subscribeCard.bindView((ViewGroup) getRootView());
        subscribeCard.onBind(new ChatService(adTemplate));
        if (ScreenUtils.isOrientationLandscape()) {
            subscribeCard.updateLayoutWidth(true);
        }
        subscribeCard.startAnimation();
        rewardContext.addPlayEndListener(this);
        liveModule = rewardContext.adLivePlayModule;
        if (liveModule != null) {
            liveModule.registerAdLivePlayStateListener(liveListener);
        }
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        showEndCard();
    }

    private void showEndCard() {
        if (endCard != null) {
            return;
        }
        subscribeCard.onUnbind();
        AdTemplate adTemplate = rewardContext.mAdTemplate;
        endCard = new LiveEndCard(rewardContext);
        endCard.bindView((ViewGroup) getRootView());
        endCard.onBind(new ChatService(adTemplate));
        AdInfo adInfo = AdTemplateHelper.getAdInfo(adTemplate);
        AdLiveEndResultData.AdLivePushEndInfo endInfo = new AdLiveEndResultData.AdLivePushEndInfo();
        endInfo.mDisplayWatchingUserCount = String.valueOf(adInfo.adBaseInfo.viewCount);
        endInfo.mLiveDuration = liveModule != null ? liveModule.getPlayDuration() : rewardContext.playedDuration;
        endCard.bindEndInfo(rewardContext, endInfo, rewardContext.playedDuration);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (subscribeCard == null) {
            return;
        }
        rewardContext.removePlayEndListener(this);
        if (liveModule != null) {
            liveModule.unRegisterAdLivePlayStateListener(liveListener);
        }
        subscribeCard.onUnbind();
        if (endCard != null) {
            endCard.onUnbind();
        }
    }
}
