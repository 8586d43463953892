package com.kwad.components.ad.reward.presenter;

/**
 * The requests the parts of a reward or full-screen page send to the page's root through its
 * RewardPageContext (addPlayEndCallback, addRewardCallback).
 */
public final class RewardCallbacks {
    private RewardCallbacks() {
    }

    /** Hears a part asking to end the play early (the skip button). */
    public interface PlayEndCallback {
        void onPlayEndRequested();
    }

    /** Hears the page's play-again and close requests. */
    public interface RewardCallback extends PlayEndCallback {
        void onPlayAgainClick();

        void onCloseRequested();
    }
}
