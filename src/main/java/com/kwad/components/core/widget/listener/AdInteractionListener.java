package com.kwad.components.core.widget.listener;

/**
 * Hears an ad view being shown and clicked.
 */
public interface AdInteractionListener {
    void onAdShow();

    void onAdClicked();
}
