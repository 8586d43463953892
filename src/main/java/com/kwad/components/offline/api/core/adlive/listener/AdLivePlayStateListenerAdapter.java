package com.kwad.components.offline.api.core.adlive.listener;

/**
 * An AdLivePlayStateListener that does nothing; override what you need.
 */
public class AdLivePlayStateListenerAdapter implements AdLivePlayStateListener {
    @Override
    public void onLivePlayStart() {
    }

    @Override
    public void onLivePlayPause() {
    }

    @Override
    public void onLivePlayResume() {
    }

    @Override
    public void onLivePlayEnd() {
    }

    @Override
    public void onLivePlayProgress(long positionMs) {
    }
}
