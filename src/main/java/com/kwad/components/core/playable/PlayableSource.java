package com.kwad.components.core.playable;

/**
 * What asked for the playable page to be shown: the action bar, or the pre-tips pendant
 * (shown by itself, or clicked, with or without an automatic start).
 */
public enum PlayableSource {
    ACTIONBAR_CLICK,
    PENDANT_AUTO,
    PENDANT_CLICK_AUTO,
    PENDANT_CLICK_NOT_AUTO
}
