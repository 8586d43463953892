package com.kwad.sdk.core.report;

import com.kwad.sdk.service.kwai.LogServerUploader;

import org.json.JSONObject;

/**
 * Sends a batch of report records to the log server.
 */
public final class ChatCallbackA {
    public static void report(JSONObject batch) {
        if (batch != null) {
            LogServerUploader.post(batch);
        }
    }
}
