package com.kwad.components.ad.fullscreen.presenter.kwai;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.sdk.core.report.ReportHelper;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The skip button of the full-screen video: it appears once the video has played the ad's skip
 * time; a tap stops the video, tells the app and asks the page to end the play.
 */
public class FullscreenSkipPresenter extends BasePresenter implements VideoPlayController.PlayProgressListener,
        RewardPageContext.PlayEndListener, View.OnClickListener {
    private View skipButton;
    private long skipShowTimeMs;

    @Override
    public void onCreate() {
        super.onCreate();
        skipButton = findViewById(R.id.ksad_fullscreen_skip_btn);
    }

    @Override
    public void onBind() {
        super.onBind();
        skipShowTimeMs = AdInfoHelper.getFullScreenSkipShowTimeMillis(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate));
        skipButton.setVisibility(View.GONE);
        skipButton.setOnClickListener(this);
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.addPlayListener(this);
        }
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayProgress(long positionMs) {
        if (positionMs >= skipShowTimeMs && !rewardContext.endCardShown) {
            skipButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        skipButton.setVisibility(View.GONE);
        ReportHelper.reportFullScreenSkip(rewardContext.mAdTemplate, rewardContext.playedDuration);
        rewardContext.skippedToEnd = true;
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.pause();
        }
        if (rewardContext.mAdOpenInteractionListener != null) {
            rewardContext.mAdOpenInteractionListener.onSkippedVideo();
        }
        rewardContext.requestPlayEnd();
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        skipButton.setVisibility(View.GONE);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        skipButton.setOnClickListener(null);
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.removePlayListener(this);
        }
        rewardContext.removePlayEndListener(this);
    }
}
