package app.ads;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;

import stark.common.basic.event.IEventStat;

/** Kuaishou feed (express) ad events: dislike takes the ad away and ends the event. */
public class AdSessionBase implements KsFeedAd.AdInteractionListener {
    public final KuaishouAdProvider provider;
    public final ViewGroup container;
    public final IEventStat.IStatEventCallback callback;

    public AdSessionBase(KuaishouAdProvider provider, ViewGroup container, IEventStat.IStatEventCallback callback) {
        this.provider = provider;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onDislikeClicked() {
        if (container != null) {
            container.removeAllViews();
        }
        if (callback != null) {
            callback.onStatOKCb();
        }
    }
}
