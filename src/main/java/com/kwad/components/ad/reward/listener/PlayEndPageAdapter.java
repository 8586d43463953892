package com.kwad.components.ad.reward.listener;

/**
 * A play-end page listener with every event empty and priority 0; override what is needed.
 */
public abstract class PlayEndPageAdapter implements PrioritizedPresenter {
    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public int compareTo(Object other) {
        return getPriority() - ((PrioritizedPresenter) other).getPriority();
    }
}
