package com.kwad.sdk.core.lifecycle;

/**
 * Hears a page becoming visible or hidden.
 */
public interface PageLifecycleListener {
    void onPageVisible();

    void onPageInvisible();
}
