/*
 * Helpers that link reward results to the app's RewardAdInteractionListener. One builds a new
 * result, one checks by reflection whether the listener's class has a public method with a given
 * name, and one forwards a result's type to onExtraRewardVerify. Both listener helpers swallow
 * every Throwable, so a listener that fails never reaches the caller.
 */
package com.kwad.components.ad.reward.callback;

import com.kwad.sdk.api.KsRewardVideoAd;

import java.lang.reflect.Method;

public final class RewardListenerUtils {
    private static short[] encodedStrings = {9701, 9700, 9679, 9714, 9726, 9720, 9707, 9688, 9711, 9725, 9707, 9720, 9710, 9692,
            9711, 9720, 9699, 9708, 9715};

    // XOR-decodes the slice [start, end) of encodedStrings with the given key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedStrings[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The model is always built with argument 1, and RewardStateManager.getRewardResult then sets
     * its status to 0.
     */
    public static RewardInfoModel createResult() {
        return new RewardInfoModel(1);
    }

    /**
     * getMethods lists only public methods, inherited ones included. A null listener, or any
     * reflection failure, gives false.
     */
    public static boolean supportsExtraRewardVerify(KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        if (rewardAdInteractionListener == null) {
            return false;
        } else {
            try {
                for (Method method : rewardAdInteractionListener.getClass().getMethods()) {
                    // The target name is all 19 array values decoded with key 9610, decoded again
                    // on each loop pass.
                    if (decode(0, 19, 9610).equals(method.getName())) {
                        return true;
                    }
                }
            } catch (Throwable ignored) {
            }
            return false;
        }
    }

    public static void notifyExtraRewardVerify(RewardInfoModel rewardInfoModel, KsRewardVideoAd.RewardAdInteractionListener rewardAdInteractionListener) {
        // Does nothing if either the listener or the result is null.
        if (rewardAdInteractionListener == null || rewardInfoModel == null) {
            return;
        }
        try {
            // The catch also absorbs any error thrown from the listener's own code.
            rewardAdInteractionListener.onExtraRewardVerify(rewardInfoModel.getType());
        } catch (Throwable ignored) {
        }
    }
}
