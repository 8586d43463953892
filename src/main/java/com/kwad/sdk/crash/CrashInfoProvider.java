package com.kwad.sdk.crash;

import com.kwad.sdk.crash.model.message.CrashMessage;

/**
 * Gives the app's facts written into each crash record.
 */
public interface CrashInfoProvider {
    CrashMessage getCrashInfo();
}
