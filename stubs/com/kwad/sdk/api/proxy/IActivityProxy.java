package com.kwad.sdk.api.proxy;

/** Stand-in for the SDK's activity proxy interface (the public SDK API is not served): the page's
 * activity as its presenters see it. */
public interface IActivityProxy {
    void finish();
}
