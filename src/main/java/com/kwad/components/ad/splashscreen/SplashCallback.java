package com.kwad.components.ad.splashscreen;

/**
 * A splash presenter that follows the splash's countdown and release, and hears when the splash
 * is shown.
 */
public interface SplashCallback {
    void onCountdown(int secondsLeft);

    void releaseController();

    default void reportStart() {
    }

    default void reportAdShow() {
    }
}
