package com.kwad.components.ad.fullscreen.presenter.playend;

import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The top toolbar after the play: the advertiser's name as its title.
 */
public class PlayEndToolbarStatePresenter extends BasePresenter {
    private TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.ksad_end_toolbar_title);
    }

    @Override
    public void onBind() {
        super.onBind();
        titleView.setText(AdInfoHelper.getAdvertiserDisplayName(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
    }
}
