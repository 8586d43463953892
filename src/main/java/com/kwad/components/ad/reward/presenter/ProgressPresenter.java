package com.kwad.components.ad.reward.presenter;

import android.widget.ProgressBar;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;

/**
 * The bar of the video's progress; full when the play ends, skipped or not.
 */
public class ProgressPresenter extends BasePresenter implements VideoPlayController.PlayProgressListener,
        RewardPageContext.PlayEndListener {
    private ProgressBar progressBar;

    @Override
    public void onCreate() {
        super.onCreate();
        progressBar = findViewById(R.id.ksad_video_progress);
    }

    @Override
    public void onBind() {
        super.onBind();
        progressBar.setMax((int) Math.max(1, rewardContext.totalDuration));
        progressBar.setProgress((int) rewardContext.playedDuration);
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.addPlayListener(this);
        }
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onVideoPlayProgress(long durationMs, long positionMs) {
        progressBar.setMax((int) Math.max(1, durationMs));
        progressBar.setProgress((int) positionMs);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.removePlayListener(this);
        }
        rewardContext.removePlayEndListener(this);
    }
}
