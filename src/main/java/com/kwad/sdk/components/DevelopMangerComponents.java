package com.kwad.sdk.components;

/**
 * Marks the developer-tools component (absent in release builds).
 */
public interface DevelopMangerComponents {
    /** Device info the developer tools set for requests; empty for none. */
    String getDeviceInfo();

}
