package com.kwad.components.ad.reward.kwai;

import com.kwad.sdk.core.response.model.AdInfo;

/**
 * Reads the reward config items (RewardConfigItems), filled from the config JSON.
 */
public final class RewardConfig {
    private RewardConfig() {
    }

    /** The number of indexed tasks (the item whose default is 1). */
    public static int getTaskCount() {
        return RewardConfigItems.intConfigOne.getValue();
    }

    /** Share of the video after which the playable tip shows (the float item). */
    public static float getPlayablePreTipsRatio() {
        return RewardConfigItems.floatConfigZero.getValue();
    }

    public static boolean isPlayablePreTipsEnabled() {
        return RewardConfigItems.boolConfigFalseB.getValue();
    }

    public static boolean isPlayablePreTipsBlocked() {
        return RewardConfigItems.boolConfigFalseC.getValue();
    }

    public static boolean isInterceptEnabled() {
        return RewardConfigItems.boolConfigFalse.getValue();
    }

    public static boolean isJumpEnabled() {
        return RewardConfigItems.boolConfigFalseD.getValue();
    }

    /** How many jumps a user may make (the item whose default is 15). */
    public static int getJumpLimit() {
        return RewardConfigItems.intConfigFifteen.getValue();
    }

    /** Playable end cards are on when the switch item is set and the ad carries a playable URL. */
    public static boolean isPlayableEnabled(AdInfo adInfo) {
        return RewardConfigItems.intConfigZero.getValue() == 1 && adInfo != null && adInfo.adConversionInfo != null
                && adInfo.adConversionInfo.playableUrl != null && adInfo.adConversionInfo.playableUrl.length() > 0;
    }
}
