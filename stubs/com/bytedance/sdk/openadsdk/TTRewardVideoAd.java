package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for a Pangle reward video (the public SDK API is not served): a plain label played over
 * the activity; played to its end it earns the reward (amount 1).
 */
public class TTRewardVideoAd {
    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        StandInAdServer.play(activity, "Pangle reward video " + codeId,
                () -> {
                    if (listener != null) listener.onAdShow();
                },
                () -> {
                    if (listener != null) {
                        listener.onVideoComplete();
                        listener.onRewardVerify(true, 1, sceneName, 0, "");
                        listener.onRewardArrived(true, 0, new Bundle());
                    }
                },
                () -> {
                    if (listener != null) listener.onAdClose();
                });
    }
}
