package com.kwad.sdk.crash;

import com.kwad.sdk.crash.model.message.ExceptionMessage;

/**
 * Told of each crash record: 1 a reported exception, 3 an uncaught Java crash.
 */
public interface CrashListener {
    void onCrash(int type, ExceptionMessage message);
}
