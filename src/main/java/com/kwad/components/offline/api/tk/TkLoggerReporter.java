package com.kwad.components.offline.api.tk;

import com.kwad.sdk.core.log.AdLogger;

import org.json.JSONObject;

/**
 * Report sink for the TK component: each report goes to the SDK log under its action name.
 */
public final class TkLoggerReporter {
    private static final TkLoggerReporter INSTANCE = new TkLoggerReporter();

    public static TkLoggerReporter get() {
        return INSTANCE;
    }

    public void reportTKSODownload(String action, JSONObject msg) {
        AdLogger.debug(action, String.valueOf(msg));
    }

    /** A template's load or render stage (TKPerformMsg). */
    public void reportTKPerform(String action, JSONObject msg) {
        AdLogger.debug(action, String.valueOf(msg));
    }
}
