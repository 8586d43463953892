package com.kwad.components.ad.fullscreen.presenter.toolbar;

import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The top toolbar while the video plays: the ad's description as its title.
 */
public class PlayDetailToolbarStatePresenter extends BasePresenter {
    private TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.ksad_detail_toolbar_title);
    }

    @Override
    public void onBind() {
        super.onBind();
        titleView.setText(AdInfoHelper.getAdDescription(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
    }
}
