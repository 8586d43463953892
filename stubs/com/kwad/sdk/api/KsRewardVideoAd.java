package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.components.ad.reward.KSRewardVideoActivityProxy;
import com.kwad.components.ad.reward.RewardPage;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Stand-in for a Kuaishou reward video (the public SDK API is not served): it wraps the loaded
 * AdTemplate; shown, its RewardPage runs in the SDK's reward activity and the app's listener
 * hears the page's events and the reward.
 */
public class KsRewardVideoAd {
    private final AdTemplate adTemplate;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();

        default void onExtraRewardVerify(int extraRewardType) {
        }
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener app = listener;
        KSRewardVideoActivityProxy.ProxyHelper.putListener(adTemplate.getUniqueId(), app);
        VideoPageEvents events = new VideoPageEvents() {
            @Override void clicked() { if (app != null) app.onAdClicked(); }
            @Override void started() { if (app != null) app.onVideoPlayStart(); }
            @Override void ended() { if (app != null) app.onVideoPlayEnd(); }
            @Override void rewarded() { if (app != null) app.onRewardVerify(); }

            @Override
            void dismissed() {
                KSRewardVideoActivityProxy.ProxyHelper.removeListener(adTemplate.getUniqueId());
                if (app != null) app.onPageDismiss();
            }
        };
        KsRewardVideoActivity.open(activity, KsRewardVideoActivity.class, host -> {
            RewardPage page = RewardPage.show(host, adTemplate, events);
            page.context.videoPlayer.addPlayListener(events);
            events.started();
            return new KsRewardVideoActivity.Page() {
                @Override
                public void onBackPressed() {
                    page.onBackPressed(null);
                }

                @Override
                public void onDestroy() {
                    page.destroy();
                    events.dismissOnce();
                }
            };
        });
    }
}
