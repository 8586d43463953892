package com.kwad.components.ad.interstitial.c;

/**
 * The root of the interstitial's presenter tree: created on the card and bound to the caller
 * context; it holds the countdown presenter and passes the close button, pause and resume on.
 */
public class InterstitialPresenter extends AdSessionBase {
    public InterstitialPresenter() {
        addPresenter(new InterstitialCountdownPresenter());
    }

    @Override
    public void onCloseClick() {
        for (com.kwad.sdk.mvp.Presenter child : getChildPresenters()) {
            if (child instanceof AdSessionBase) {
                ((AdSessionBase) child).onCloseClick();
            }
        }
    }

    @Override
    public void onResume() {
        for (com.kwad.sdk.mvp.Presenter child : getChildPresenters()) {
            if (child instanceof AdSessionBase) {
                ((AdSessionBase) child).onResume();
            }
        }
    }

    @Override
    public void onPause() {
        for (com.kwad.sdk.mvp.Presenter child : getChildPresenters()) {
            if (child instanceof AdSessionBase) {
                ((AdSessionBase) child).onPause();
            }
        }
    }
}
