package com.kwad.sdk.components;

/**
 * Marks the developer-tools component (absent in release builds).
 */
public interface DevelopMangerComponents {
}
