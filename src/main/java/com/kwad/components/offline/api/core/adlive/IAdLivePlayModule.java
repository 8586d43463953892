package com.kwad.components.offline.api.core.adlive;

import com.kwad.components.offline.api.core.adlive.listener.AdLivePlayStateListener;

/**
 * The live-stream player of a live ad (its plugin is not loaded here; see LivePlayModule).
 */
public interface IAdLivePlayModule {
    void pause();

    void resume();

    void release();

    void skipToEnd();

    long getPlayDuration();

    void registerAdLivePlayStateListener(AdLivePlayStateListener listener);

    void unRegisterAdLivePlayStateListener(AdLivePlayStateListener listener);
}
