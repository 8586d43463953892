package com.kwad.components.ad.reward.listener;

import com.kwad.components.core.playable.PlayableSource;

/**
 * Hears the reward page's end page (shown, paused, resumed) and its playable page (asked to
 * show, shown, asked to close). Every event has an empty default.
 */
public interface PageLifecycleListener {
    /** The playable page is asked to show; the state listener (may be null) hears if it can't. */
    default void onShowPlayable(PlayableSource source, PlayableStateListener listener) {
    }

    default void onPlayableShown(PlayableSource source) {
    }

    default void onClosePlayable() {
    }

    default void onPageShown() {
    }

    default void onPagePaused() {
    }

    default void onPageResumed() {
    }
}
