package com.kwad.components.ad.reward.rewardbar;

/**
 * Hears the reward bar dialog's buttons.
 */
public interface RewardBarListener {
    void onAction(int itemClickType, int clickSource);

    void onContinue();

    void onDeny(boolean closed);
}
