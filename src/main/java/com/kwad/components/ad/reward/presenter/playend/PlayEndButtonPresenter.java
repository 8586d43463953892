package com.kwad.components.ad.reward.presenter.playend;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardPageContext;
import com.kwad.components.ad.reward.action.RewardActionHelper;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The action button of the end of the play (the ad's action words); hidden while the video
 * plays, a tap on it is the ad's click.
 */
public class PlayEndButtonPresenter extends BasePresenter implements RewardPageContext.PlayEndListener, View.OnClickListener {
    private TextView actionButton;

    @Override
    public void onCreate() {
        super.onCreate();
        actionButton = findViewById(R.id.ksad_play_end_action_btn);
    }

    @Override
    public void onBind() {
        super.onBind();
        actionButton.setText(AdInfoHelper.getAdActionDescription(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
        actionButton.setVisibility(rewardContext.endCardShown ? View.VISIBLE : View.GONE);
        actionButton.setOnClickListener(this);
        rewardContext.addPlayEndListener(this);
    }

    @Override
    public void onPlayEnd(boolean skipped) {
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        RewardActionHelper.handleAdClick(rewardContext, 2);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        actionButton.setOnClickListener(null);
        rewardContext.removePlayEndListener(this);
    }
}
