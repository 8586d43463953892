package com.kwad.components.ad.reward.page;

/**
 * What a part of the reward page did with a back press: nothing (the page goes on with its own
 * back handling), took it, or took it and the page is to be closed.
 */
public enum BackPressHandleResult {
    NOT_HANDLED,
    HANDLED,
    HANDLED_CLOSE
}
