package app.ads;

import com.kwad.sdk.api.KsSplashScreenAd;

import stark.common.core.splash.ADBaseSplashActivity;
import stark.common.core.splash.SplashAdapter;

/** Kuaishou splash ad events: when the ad ends, is skipped or cannot show, the splash goes on to the main screen. */
public class CreativeType implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    public final KuaishouSplashProvider provider;
    public final SplashAdapter.Listener listener;

    public CreativeType(KuaishouSplashProvider provider, SplashAdapter.Listener listener) {
        this.provider = provider;
        this.listener = listener;
    }

    private void goOn() {
        ((ADBaseSplashActivity.AdapterListener) listener).activity.goToMainActivity();
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShowStart() {
    }

    @Override
    public void onAdShowEnd() {
        goOn();
    }

    @Override
    public void onAdShowError(int code, String msg) {
        goOn();
    }

    @Override
    public void onSkippedAd() {
        goOn();
    }
}
