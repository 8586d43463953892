package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for a Kuaishou full-screen video (the public SDK API is not served): a plain label played over the activity. */
public class KsFullScreenVideoAd {
    private final long posId;
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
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
        StandInAdServer.play(activity, "Kuaishou video " + posId,
                () -> {
                    if (listener != null) listener.onVideoPlayStart();
                },
                () -> {
                    if (listener != null) listener.onVideoPlayEnd();
                },
                () -> {
                    if (listener != null) listener.onPageDismiss();
                });
    }
}
