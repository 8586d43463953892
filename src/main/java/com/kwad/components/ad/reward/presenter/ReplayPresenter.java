package com.kwad.components.ad.reward.presenter;

import android.view.View;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdFlagHelper;

/**
 * The play-again button of the end of the play: shown when the ad offers another ad to play, it
 * asks the page's root to play it.
 */
public class ReplayPresenter extends BasePresenter implements RewardPageContext.PlayEndListener, View.OnClickListener {
    private View replayButton;

    @Override
    public void onCreate() {
        super.onCreate();
        replayButton = findViewById(R.id.ksad_play_again_btn);
    }

    @Override
    public void onBind() {
        super.onBind();
        replayButton.setVisibility(View.GONE);
        replayButton.setOnClickListener(this);
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        if (AdFlagHelper.isPlayAgainEnabled(rewardContext.mAdTemplate) && !rewardContext.isPlayAgainShown()) {
            replayButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        replayButton.setVisibility(View.GONE);
        rewardContext.notifyPlayAgainClick();
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        replayButton.setOnClickListener(null);
        rewardContext.removePlayEndListener(this);
    }
}
