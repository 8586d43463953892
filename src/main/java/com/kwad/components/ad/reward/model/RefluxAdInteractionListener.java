package com.kwad.components.ad.reward.model;

/**
 * Hears the clicks and shows of the reflux list's ads. A listener given to the constructor (may be
 * null) is told as well, after this one's own handling in a subclass calls super.
 */
public class RefluxAdInteractionListener {
    private final RefluxAdInteractionListener next;

    public RefluxAdInteractionListener(RefluxAdInteractionListener next) {
        this.next = next;
    }

    public void onAdClick(RefluxAdItem item) {
        if (next != null) {
            next.onAdClick(item);
        }
    }

    public void onAdShow(RefluxAdItem item) {
        if (next != null) {
            next.onAdShow(item);
        }
    }
}
