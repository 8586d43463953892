package com.kwad.components.ad.reward;

/**
 * Tells the app that the video was skipped (once per page).
 */
public final class RewardSkipNotifier {
    private RewardSkipNotifier() {
    }

    public static void notifySkipped(RewardPageContext context) {
        if (context.mAdOpenInteractionListener != null && !context.finishOnSkip) {
            context.mAdOpenInteractionListener.onSkippedVideo();
        }
    }
}
