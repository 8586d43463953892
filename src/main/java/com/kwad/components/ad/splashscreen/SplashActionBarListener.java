package com.kwad.components.ad.splashscreen;

/**
 * Hears the splash action bar: a primary or secondary action, and whether it came from the bar.
 */
public interface SplashActionBarListener {
    void onActionBarEvent(boolean primaryAction, boolean fromActionBar);
}
