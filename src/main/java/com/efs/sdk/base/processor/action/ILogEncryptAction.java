package com.efs.sdk.base.processor.action;

public interface ILogEncryptAction {
    /** The sendMode an encrypted record gets. */
    int getDeVal();

    byte[] encrypt(String secret, byte[] data);

    byte[] decrypt(String secret, byte[] data);
}
