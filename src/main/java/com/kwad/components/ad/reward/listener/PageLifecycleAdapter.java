package com.kwad.components.ad.reward.listener;

/**
 * A page listener with every event empty; override what is needed.
 */
public abstract class PageLifecycleAdapter implements PageLifecycleListener {
}
