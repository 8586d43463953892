package com.kwad.components.ad.fullscreen.kwai;

/**
 * Reads the full-screen config items.
 */
public final class FullscreenConfig {
    private FullscreenConfig() {
    }

    /** The daily full-screen show cap (the item whose default is 5). */
    public static int getMaxShowCount() {
        return FullscreenConfigs.secondConfig.getValue();
    }
}
