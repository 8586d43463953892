package com.kwad.components.ad.reward.presenter;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;

/**
 * The seconds left of the video, counted down while it plays and hidden when the play ends.
 */
public class CountdownPresenter extends BasePresenter implements VideoPlayController.PlayProgressListener,
        RewardPageContext.PlayEndListener {
    private TextView countdownView;

    @Override
    public void onCreate() {
        super.onCreate();
        countdownView = findViewById(R.id.ksad_video_count_down);
    }

    @Override
    public void onBind() {
        super.onBind();
        showSecondsLeft(rewardContext.totalDuration, rewardContext.playedDuration);
        countdownView.setVisibility(View.VISIBLE);
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.addPlayListener(this);
        }
        rewardContext.addPlayEndListener(this);
    }

    /** Whole seconds, rounded up, so the last part of a second still shows 1. */
    private void showSecondsLeft(long durationMs, long positionMs) {
        long left = Math.max(0, durationMs - positionMs);
        countdownView.setText(String.valueOf((left + 999) / 1000));
    }

    @Override
    public void onVideoPlayProgress(long durationMs, long positionMs) {
        showSecondsLeft(durationMs, positionMs);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        countdownView.setVisibility(View.GONE);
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
