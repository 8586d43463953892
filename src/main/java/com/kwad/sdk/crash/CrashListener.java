package com.kwad.sdk.crash;

import com.kwad.sdk.crash.model.message.ExceptionMessage;

/**
 * Hears each crash the handler records (type 1 Java, 3 native, 4 ANR, 2 reported exception).
 */
public interface CrashListener {
    void onCrash(int type, ExceptionMessage message);
}
