package com.kwad.sdk.crash.model.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App facts written with a crash record.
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
        } catch (JSONException ignored) {
        }
    }

    public void putInt(String key, int value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("requestId", requestId);
            json.put("values", values);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
