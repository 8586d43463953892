package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.core.video.VideoPlayController;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The skip button of the reward page's top toolbar: it appears once the video has played the ad's
 * skip time and goes at the play end; a tap asks the page to end the play (requestPlayEnd), which
 * the page hands to RewardPresenterHelper.handlePlayEnd.
 */
public class RewardSkipPresenter extends BasePresenter implements VideoPlayController.PlayProgressListener,
        RewardPageContext.PlayEndListener, View.OnClickListener {
    private View skipButton;

    @Override
    public void onCreate() {
        super.onCreate();
        skipButton = findViewById(R.id.ksad_reward_skip_btn);
    }

    @Override
    public void onBind() {
        super.onBind();
        skipButton.setOnClickListener(this);
        rewardContext.videoPlayer.addPlayListener(this);
        rewardContext.addPlayEndListener(this);
        onPlayProgress(rewardContext.playedDuration);
    }

    @Override
    public void onPlayProgress(long positionMs) {
        boolean due = positionMs >= AdInfoHelper.getSkipShowTimeMillis(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate));
        skipButton.setVisibility(due && !rewardContext.endCardShown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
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
        rewardContext.videoPlayer.removePlayListener(this);
        rewardContext.removePlayEndListener(this);
    }
}
