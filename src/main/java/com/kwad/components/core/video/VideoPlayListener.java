package com.kwad.components.core.video;

/**
 * A video player listener with every event empty; override what is needed.
 */
public abstract class VideoPlayListener implements VideoPlayStateCallback {
    public void onVideoPreparing() {
    }

    public void onVideoPlayError(int errorType, int extra) {
    }
}
