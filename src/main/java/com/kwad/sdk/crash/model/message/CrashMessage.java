package com.kwad.sdk.crash.model.message;

import org.json.JSONObject;

/**
 * The app's facts attached to a crash record.
 */
public class CrashMessage {
    private final JSONObject values = new JSONObject();
    private String requestId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void putString(String key, String value) {
        try {
            values.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public void putInt(String key, int value) {
        try {
            values.put(key, value);
        } catch (Exception ignored) {
        }
    }

    public JSONObject toJson() {
        return values;
    }
}
