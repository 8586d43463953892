package com.kwad.components.ad.reward.presenter.endpage;

import android.view.View;
import android.widget.TextView;

import com.kwad.components.ad.reward.action.RewardActionHelper;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The bottom of the native end page: the ad's description; a tap on it is the ad's click.
 */
public class EndCardBottomPresenter extends BasePresenter implements View.OnClickListener {
    private TextView descView;

    @Override
    public void onCreate() {
        super.onCreate();
        descView = findViewById(R.id.ksad_end_page_desc);
    }

    @Override
    public void onBind() {
        super.onBind();
        descView.setText(AdInfoHelper.getAdDescription(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
        descView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        RewardActionHelper.handleAdClick(rewardContext, 3);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        descView.setOnClickListener(null);
    }
}
