package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for a Kuaishou splash ad (the public SDK API is not served): a plain labelled view that
 * shows for PLAY_MILLIS once on screen, then ends.
 */
public class KsSplashScreenAd {
    private final long posId;

    KsSplashScreenAd(long posId) {
        this.posId = posId;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowStart();

        void onAdShowEnd();

        void onAdShowError(int code, String msg);

        void onSkippedAd();
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = StandInAdServer.adView(context, "Kuaishou splash ad " + posId);
        view.setOnClickListener(v -> listener.onAdClicked());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShowStart();
                StandInAdServer.MAIN.postDelayed(listener::onAdShowEnd, StandInAdServer.PLAY_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    @Override
    public String toString() {
        return "KsSplashScreenAd{" + posId + "}";
    }
}
