package com.kwad.components.ad.fullscreen.presenter.playend;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;

/**
 * The end of the play while a template card is the end card: the video stops and its view goes,
 * so the card over it is what shows.
 */
public class PlayEndStatePresenter extends BasePresenter implements RewardPageContext.PlayEndListener {
    private View videoView;

    @Override
    public void onCreate() {
        super.onCreate();
        videoView = findViewById(R.id.ksad_video_player);
    }

    @Override
    public void onBind() {
        super.onBind();
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        if (rewardContext.videoPlayer != null) {
            rewardContext.videoPlayer.pause();
        }
        videoView.setVisibility(View.GONE);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        rewardContext.removePlayEndListener(this);
    }
}
