package com.kwad.components.ad.interstitial.c;

import com.kwad.sdk.mvp.Presenter;

/**
 * Base of the interstitial's presenters: besides the presenter steps they hear the close button
 * and the page's pause and resume, sent by the interstitial's caller context.
 */
public class AdSessionBase extends Presenter {
    public void onCloseClick() {
    }

    public void onResume() {
    }

    public void onPause() {
    }
}
