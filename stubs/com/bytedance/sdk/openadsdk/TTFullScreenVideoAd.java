package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for a Pangle full-screen video (the public SDK API is not served): a plain label played over the activity. */
public class TTFullScreenVideoAd {
    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        StandInAdServer.play(activity, "Pangle video " + codeId,
                () -> {
                    if (listener != null) listener.onAdShow();
                },
                () -> {
                    if (listener != null) listener.onVideoComplete();
                },
                () -> {
                    if (listener != null) listener.onAdClose();
                });
    }
}
