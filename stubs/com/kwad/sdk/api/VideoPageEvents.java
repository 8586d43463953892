package com.kwad.sdk.api;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.core.video.VideoPlayController;

/**
 * Part of the public SDK API stand-in: hands a video page's events (RewardPage, FullscreenPage)
 * and its video's start and end on to the app's listener; the page is dismissed once.
 */
abstract class VideoPageEvents implements RewardPageContext.AdOpenInteractionListener, VideoPlayController.PlayProgressListener {
    private boolean dismissed;

    abstract void clicked();

    abstract void started();

    abstract void ended();

    abstract void dismissed();

    void rewarded() {
    }

    void skipped() {
    }

    final void dismissOnce() {
        if (!dismissed) {
            dismissed = true;
            dismissed();
        }
    }

    @Override
    public void onAdClick() {
        clicked();
    }

    @Override
    public void onInteraction() {
    }

    @Override
    public void onPageClose() {
        dismissOnce();
    }

    @Override
    public void onPageDismiss(boolean closed) {
        dismissOnce();
    }

    @Override
    public void onRewardVerify() {
        rewarded();
    }

    @Override
    public void onSkippedVideo() {
        skipped();
    }

    @Override
    public void onVideoPlayStart() {
        started();
    }

    @Override
    public void onVideoPlayCompleted() {
        ended();
    }
}
