package com.kwad.components.ad.reward.action;

/**
 * Hears the ad actions of a page: shouldIntercept keeps RewardActionHelper from opening the
 * landing page, onIntercepted is told when the page's click goes to the landing page instead of
 * the ad's own conversion.
 */
public interface RewardActionCallback {
    void onIntercepted();

    boolean shouldIntercept();
}
