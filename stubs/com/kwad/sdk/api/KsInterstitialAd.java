package com.kwad.sdk.api;

import android.app.Activity;

/** Stand-in for a Kuaishou interstitial (the public SDK API is not served): a plain label played over the activity. */
public class KsInterstitialAd {
    private final long posId;
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        StandInAdServer.play(activity, "Kuaishou interstitial " + posId,
                () -> {
                    if (listener != null) {
                        listener.onAdShow();
                        listener.onVideoPlayStart();
                    }
                },
                () -> {
                    if (listener != null) listener.onVideoPlayEnd();
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClosed();
                        listener.onPageDismiss();
                    }
                });
    }
}
