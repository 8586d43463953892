package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardPageContext;

/**
 * A skip waits a moment while a dialog is still closing, so the player is not skipped under it.
 */
public final class SkipHelper {
    private SkipHelper() {
    }

    public static boolean needsDelayedSkip(RewardPageContext context) {
        return context.isDialogShowing();
    }
}
