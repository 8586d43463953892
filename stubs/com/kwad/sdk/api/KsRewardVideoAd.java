package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for a Kuaishou reward video (the public SDK API is not served): a plain label played
 * over the activity; played to its end it earns the reward.
 */
public class KsRewardVideoAd {
    private final long posId;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId) {
        this.posId = posId;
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
        StandInAdServer.play(activity, "Kuaishou reward video " + posId,
                () -> {
                    if (listener != null) listener.onVideoPlayStart();
                },
                () -> {
                    if (listener != null) {
                        listener.onVideoPlayEnd();
                        listener.onRewardVerify();
                    }
                },
                () -> {
                    if (listener != null) listener.onPageDismiss();
                });
    }
}
