package com.kwad.components.ad.reward.apkinfo;

/**
 * What a page hosting the playable end card hears from it.
 */
public final class EndCardHost {
    private EndCardHost() {
    }

    public interface EndCardListener {
        /** The end card came on screen. */
        void onShow();

        /** Its action button was tapped. */
        void onActionBarClicked();

        /** Its app name or icon was tapped. */
        void openLandingPage();

        /** Its description was tapped. */
        void openDetailPage();
    }
}
