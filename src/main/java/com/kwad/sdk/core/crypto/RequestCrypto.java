package com.kwad.sdk.core.crypto;

/**
 * Encryption used for ad request bodies, supplied by the device-fingerprint component.
 */
public interface RequestCrypto {
}
