package com.bytedance.sdk.openadsdk;

/** Stand-in for Pangle's constants (the public SDK API is not served). */
public class TTAdConstant {

    public enum RitScenes {
        CUSTOMIZE_SCENES, HOME_OPEN_BONUS, HOME_SVIP_BONUS, HOME_GET_PROPS, HOME_TRY_PROPS, HOME_GET_BONUS,
        HOME_GIFT_BONUS, GAME_START_BONUS, GAME_REDUCE_WAITING, GAME_MORE_OPPORTUNITIES, GAME_FINISH_REWARDS, GAME_GIFT_BONUS
    }
}
