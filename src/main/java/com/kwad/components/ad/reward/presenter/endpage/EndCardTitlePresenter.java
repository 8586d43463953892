package com.kwad.components.ad.reward.presenter.endpage;

import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The title of the native end page: the advertiser's name.
 */
public class EndCardTitlePresenter extends BasePresenter {
    private TextView titleView;

    @Override
    public void onCreate() {
        super.onCreate();
        titleView = findViewById(R.id.ksad_end_page_title);
    }

    @Override
    public void onBind() {
        super.onBind();
        titleView.setText(AdInfoHelper.getAdvertiserDisplayName(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
    }
}
