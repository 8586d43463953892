package app.ads;

import com.kwad.sdk.api.KsInterstitialAd;

import stark.common.basic.event.IEventStat;

/** Kuaishou interstitial events: when the ad closes, the event is done. */
public class AdSessionType implements KsInterstitialAd.AdInteractionListener {
    public final KuaishouAdProvider provider;
    public final IEventStat.IStatEventCallback callback;

    public AdSessionType(KuaishouAdProvider provider, IEventStat.IStatEventCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdClosed() {
        if (callback != null) {
            callback.onStatOKCb();
        }
    }

    @Override
    public void onPageDismiss() {
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkippedAd() {
    }
}
