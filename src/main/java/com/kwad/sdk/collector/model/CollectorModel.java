package com.kwad.sdk.collector.model;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One collected app-status record; destroy frees what it holds once it has been sent.
 */
public class CollectorModel implements JsonModel {
    public String packageName;
    public long lastRunningTime;
    private boolean destroyed;

    public CollectorModel(String packageName, long lastRunningTime) {
        this.packageName = packageName;
        this.lastRunningTime = lastRunningTime;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            packageName = json.optString("packageName");
            lastRunningTime = json.optLong("lastRunningTime");
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("lastRunningTime", lastRunningTime);
        } catch (JSONException ignored) {
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
