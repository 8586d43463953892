package com.kwad.components.ad.fullscreen.presenter;

import android.widget.TextView;

import com.kwad.components.ad.fullscreen.frequency.FullscreenFrequency;
import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;

/**
 * The full-screen page's show: the ad's source label over the video, and the day's count of
 * full-screen shows (FullscreenFrequency), taken once per page.
 */
public class FullscreenInfoPresenter extends BasePresenter {
    private TextView adLabelView;
    private boolean showRecorded;

    @Override
    public void onCreate() {
        super.onCreate();
        adLabelView = findViewById(R.id.ksad_fullscreen_ad_label);
    }

    @Override
    public void onBind() {
        super.onBind();
        adLabelView.setText(AdInfoHelper.getAdSourceDescription(AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate)));
        if (!showRecorded) {
            showRecorded = true;
            FullscreenFrequency.recordShow(getContext());
        }
    }
}
