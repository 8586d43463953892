package com.kwad.components.ad.splashscreen.page.kwai;

import android.view.View;

import com.kwad.components.ad.splashscreen.page.SplashPresenter;
import com.kwad.sdk.R;

/**
 * The native end card's taps: a tap on the card converts the ad, a tap on its close countdown
 * ends the splash. Added after EndCardPresenter, whose onCreate inflates the card.
 */
public final class IpCandidate extends SplashPresenter implements View.OnClickListener {
    private View cardView;
    private View closeView;

    @Override
    public void onCreate() {
        super.onCreate();
        cardView = findViewById(R.id.ksad_splash_end_card_native_dialog_root);
        closeView = findViewById(R.id.ksad_ad_endcard_close_root);
    }

    @Override
    public void onBind() {
        super.onBind();
        cardView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == closeView) {
            splashContext.closeSplash();
        } else {
            splashContext.convert(getContext(), 1, 0);
        }
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        cardView.setOnClickListener(null);
        closeView.setOnClickListener(null);
    }
}
