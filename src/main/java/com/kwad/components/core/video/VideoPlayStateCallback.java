package com.kwad.components.core.video;

/**
 * Hears the page's video player (the player's listener under the name the page's parts use).
 */
public interface VideoPlayStateCallback extends VideoPlayController.PlayProgressListener {
}
