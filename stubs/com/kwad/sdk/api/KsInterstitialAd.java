package com.kwad.sdk.api;

import android.app.Activity;

import com.kwad.components.ad.interstitial.c.InterstitialPage;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * Stand-in for a Kuaishou interstitial (the public SDK API is not served): it wraps the loaded
 * AdTemplate; shown, its InterstitialPage opens over the activity and tells the app's listener.
 */
public class KsInterstitialAd {
    private final AdTemplate adTemplate;
    private AdInteractionListener listener;

    KsInterstitialAd(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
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
        InterstitialPage.show(activity, adTemplate, listener);
    }
}
