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

    /** One named event with its message, sent in the next batch. */
    public static void report(String eventName, com.kwad.sdk.core.JsonModel msg) {
        report(toBatch(eventName, msg));
    }

    /** One named event with its message, sent at once. */
    public static void reportDirectly(String eventName, com.kwad.sdk.core.JsonModel msg) {
        report(toBatch(eventName, msg));
    }

    private static JSONObject toBatch(String eventName, com.kwad.sdk.core.JsonModel msg) {
        JSONObject batch = new JSONObject();
        try {
            batch.put("event", eventName);
            batch.put("msg", msg == null ? null : msg.toJson());
        } catch (Exception ignored) {
        }
        return batch;
    }
}
