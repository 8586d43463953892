package com.kwad.sdk.core.crypto;

/**
 * The request encryption the device-fingerprint component supplies.
 */
public class RequestCryptoImpl implements RequestCrypto {
}
