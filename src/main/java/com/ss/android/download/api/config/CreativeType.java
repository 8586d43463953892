package com.ss.android.download.api.config;

/** The host's encryptor for request bodies. */
public interface CreativeType {
    byte[] encrypt(byte[] data, int length);
}
