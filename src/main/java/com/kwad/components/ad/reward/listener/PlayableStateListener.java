package com.kwad.components.ad.reward.listener;

/**
 * Told when the playable page asked for can't be shown yet.
 */
public interface PlayableStateListener {
    void onPlayableNotReady();
}
