package com.kwad.components.ad.reward.listener;

/**
 * A part of the reward page that hears the play-end page, in the order of its priority (lower
 * first). Every event has an empty default.
 */
public interface PrioritizedPresenter extends Comparable {
    int getPriority();

    /** The page asks to go to its play-end state. */
    default void onPlayEndRequested() {
    }

    /** The play-end page is shown (the video ended or was skipped to its end). */
    default void onPlayEndPageShow() {
    }

    /** The play-end page is left (the page is released). */
    default void onPageExit() {
    }
}
