package com.kwad.components.ad.reward.callback;

/**
 * Receives the reward status a page sends. Implementers write onRewardResult; the JS handler
 * calls onResult, which is the same call.
 */
public interface RewardResultListener {
    void onRewardResult(RewardInfoModel rewardInfoModel);

    default void onResult(RewardInfoModel rewardInfoModel) {
        onRewardResult(rewardInfoModel);
    }
}
