package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.components.ad.fullscreen.FullscreenPage;
import com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Stand-in for a Kuaishou full-screen video (the public SDK API is not served): it wraps the
 * loaded AdTemplate; shown, its FullscreenPage runs in the SDK's full-screen activity and the
 * app's listener hears the page's events.
 */
public class KsFullScreenVideoAd {
    private final AdTemplate adTemplate;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedVideo();
    }

    public boolean isAdEnable() {
        return true;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        final FullScreenVideoAdInteractionListener app = listener;
        VideoPageEvents events = new VideoPageEvents() {
            @Override void clicked() { if (app != null) app.onAdClicked(); }
            @Override void started() { if (app != null) app.onVideoPlayStart(); }
            @Override void ended() { if (app != null) app.onVideoPlayEnd(); }
            @Override void skipped() { if (app != null) app.onSkippedVideo(); }
            @Override void dismissed() { if (app != null) app.onPageDismiss(); }
        };
        KsRewardVideoActivity.open(activity, KsFullScreenVideoActivity.class, host -> {
            FullscreenPage page = FullscreenPage.show(host, adTemplate, events);
            page.context.videoPlayer.addPlayListener(events);
            events.started();
            return new KsRewardVideoActivity.Page() {
                @Override
                public void onBackPressed() {
                    page.onBackPressed();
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
