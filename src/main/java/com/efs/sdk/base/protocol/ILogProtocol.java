package com.efs.sdk.base.protocol;

/** A log the SDK records: type, protocol (1..3), body type (0 memory, 1 file). */
public interface ILogProtocol {
    String getLogType();

    byte getLogProtocol();

    int getBodyType();

    byte[] generate();

    String getFilePath();
}
