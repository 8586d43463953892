package com.kwad.components.ad.reward.presenter;

import com.kwad.components.core.video.VideoPlayController;

/**
 * The root of a reward video page's presenter tree: it holds the page's parts (the compliance
 * line, the coupon) and follows the video, keeping the played time on the page context and ending the play
 * when the video completes.
 */
public class RewardPagePresenter extends BasePresenter implements VideoPlayController.PlayProgressListener {
    public RewardPagePresenter() {
        addPresenter(new ComplianceTextPresenter());
        addPresenter(new com.kwad.components.ad.reward.coupon.CouponPresenter());
        addPresenter(new EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.endcard.EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.apkinfo.LiveCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.web.PlayEndWebPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.web.ActionBarWebPresenter());
    }

    @Override
    public void onBind() {
        super.onBind();
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.addPlayListener(this);
        }
        rewardContext.mTimerHelper.startTiming();
        rewardContext.setPageStatusActive(true);
    }

    @Override
    public void onPlayProgress(long positionMs) {
        rewardContext.playedDuration = positionMs;
    }

    @Override
    public void onVideoPlayCompleted() {
        rewardContext.playedDuration = rewardContext.totalDuration;
        rewardContext.notifyPlayEnd(false);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.removePlayListener(this);
        }
        rewardContext.mTimerHelper.pauseTiming();
        rewardContext.setPageStatusActive(false);
    }
}
