package com.kwad.components.ad.reward.presenter;

import com.kwad.components.core.video.VideoPlayController;

/**
 * Follows the page's video: keeps the played time on the page context, counts the shown time
 * while the video plays and ends the play when the video completes.
 */
public class VideoPresenter extends BasePresenter implements VideoPlayController.PlayProgressListener {

    @Override
    public void onBind() {
        super.onBind();
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.addPlayListener(this);
        }
        rewardContext.mTimerHelper.startTiming();
    }

    @Override
    public void onVideoPlayPaused() {
        rewardContext.mTimerHelper.pauseTiming();
    }

    @Override
    public void onVideoPlayResumed() {
        rewardContext.mTimerHelper.startTiming();
    }

    @Override
    public void onPlayProgress(long positionMs) {
        rewardContext.playedDuration = positionMs;
    }

    @Override
    public void onVideoPlayCompleted() {
        // A skip completes the video too; the time played stays as it was.
        if (!rewardContext.skippedToEnd) {
            rewardContext.playedDuration = rewardContext.totalDuration;
        }
        rewardContext.notifyPlayEnd(rewardContext.skippedToEnd);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.removePlayListener(this);
        }
        rewardContext.mTimerHelper.pauseTiming();
    }
}
