package app.ads;

import com.kwad.sdk.api.KsRewardVideoAd;

import stark.common.basic.event.IEventStat;

/**
 * Kuaishou reward video events: a verified reward reaches a reward callback (amount 1); when the
 * ad's page closes, the event is done.
 */
public class IpCandidate implements KsRewardVideoAd.RewardAdInteractionListener {
    public final KuaishouAdProvider provider;
    public final IEventStat.IStatEventCallback callback;

    public IpCandidate(KuaishouAdProvider provider, IEventStat.IStatEventCallback callback) {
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
    public void onRewardVerify() {
        if (callback instanceof IEventStat.IStatEventRewardCallback) {
            ((IEventStat.IStatEventRewardCallback) callback).onStatRewardCb(1);
        }
    }
}
