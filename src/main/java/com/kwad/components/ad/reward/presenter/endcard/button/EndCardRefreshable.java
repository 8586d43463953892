package com.kwad.components.ad.reward.presenter.endcard.button;

/**
 * A part of the end card that is refreshed each time the end card is shown or its page resumes.
 */
public interface EndCardRefreshable {
    void onEndCardShow();
}
