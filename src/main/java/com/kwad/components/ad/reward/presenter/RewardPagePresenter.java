package com.kwad.components.ad.reward.presenter;

import com.kwad.components.core.video.VideoPlayController;

/**
 * The root of a reward video page's presenter tree: it holds the page's parts (the compliance
 * line, the end cards, the live and web cards) and follows the video, keeping the played time on the page context and ending the play
 * when the video completes.
 */
public class RewardPagePresenter extends BasePresenter implements VideoPlayController.PlayProgressListener {
    /**
     * The reflux list shown when the page is being left; the page adds it for an ad that turns the
     * reflux on and asks it first on back.
     */
    public final RewardRefluxPresenter refluxPresenter = new RewardRefluxPresenter();

    public RewardPagePresenter() {
        addPresenter(new ComplianceTextPresenter());
        addPresenter(new EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.presenter.endcard.EndCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.apkinfo.LiveCardPresenter());
        addPresenter(new com.kwad.components.ad.reward.apkinfo.ApkInfoCardPresenter());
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
