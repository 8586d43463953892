package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** Stand-in for a Kuaishou feed ad (the public SDK API is not served): a plain labelled view. */
public class KsFeedAd {
    private final long posId;
    private AdInteractionListener listener;
    private KsAdVideoPlayConfig videoPlayConfig;

    KsFeedAd(long posId) {
        this.posId = posId;
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
        this.videoPlayConfig = config;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The ad's view; its listener hears of the show once the view is on screen, and of clicks. */
    public View getFeedView(Context context) {
        View view = StandInAdServer.adView(context, "Kuaishou ad " + posId);
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -2));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
