package com.kwad.components.ad.endcard;

/**
 * The end card's web card control: its listener hears when the card's page is ready to show.
 */
public final class EndCardController {
    private EndCardController() {
    }

    /** Told once the end card's page has loaded and can be shown. */
    public interface PageReadyListener {
        void onPageReady();
    }
}
