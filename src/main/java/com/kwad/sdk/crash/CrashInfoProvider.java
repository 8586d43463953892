package com.kwad.sdk.crash;

import com.kwad.sdk.crash.model.message.CrashMessage;

/**
 * Gives the app facts written with each crash record.
 */
public interface CrashInfoProvider {
    CrashMessage getCrashInfo();
}
