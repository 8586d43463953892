package com.kwad.components.ad.reward.presenter.endcard.button;

import android.text.TextUtils;
import android.widget.TextView;

import com.kwad.components.ad.reward.presenter.BasePresenter;
import com.kwad.sdk.R;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;

/**
 * The end card's ad info: the app's name and the ad's description, filled when the end card
 * shows.
 */
public final class EndCardInfoPresenter extends BasePresenter implements EndCardRefreshable {
    private TextView nameView;
    private TextView descView;

    @Override
    public final void onCreate() {
        super.onCreate();
        nameView = findViewById(R.id.ksad_ad_endcard_appname);
        descView = findViewById(R.id.ksad_ad_endcard_appdesc);
    }

    @Override
    public final void onEndCardShow() {
        AdInfo adInfo = AdTemplateHelper.getAdInfo(rewardContext.mAdTemplate);
        show(nameView, AdInfoHelper.getAppName(adInfo));
        show(descView, AdInfoHelper.getAdDescription(adInfo));
    }

    private static void show(TextView view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        view.setText(text);
        view.setVisibility(0);
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        if (nameView != null) {
            nameView.setVisibility(8);
        }
        if (descView != null) {
            descView.setVisibility(8);
        }
    }
}
