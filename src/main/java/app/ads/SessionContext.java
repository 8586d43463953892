package app.ads;

import com.kwad.sdk.api.KsFullScreenVideoAd;

import stark.common.basic.event.IEventStat;

/** Kuaishou full-screen video events: when the ad's page closes, the event is done. */
public class SessionContext implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final KuaishouAdProvider provider;
    public final IEventStat.IStatEventCallback callback;

    public SessionContext(KuaishouAdProvider provider, IEventStat.IStatEventCallback callback) {
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onPageDismiss() {
        if (callback != null) {
            callback.onStatOKCb();
        }
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
