package com.kwad.components.offline.api.core.adlive.listener;

/**
 * Hears the live player's state.
 */
public interface AdLivePlayStateListener {
    void onLivePlayStart();

    void onLivePlayPause();

    void onLivePlayResume();

    void onLivePlayEnd();

    void onLivePlayProgress(long positionMs);
}
