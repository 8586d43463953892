package com.kwad.components.core.webview.handler.model;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * The video state a template page is told: finished, failed, and the seconds played.
 */
public class PageState extends AdResponseModel {
    public boolean completed;
    public boolean failed;
    public int playTime;

    @Override
    public void afterParseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        completed = json.optBoolean("completed", completed);
        failed = json.optBoolean("failed", failed);
        playTime = json.optInt("playTime", playTime);
    }

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("completed", completed);
            json.put("failed", failed);
            json.put("playTime", playTime);
        } catch (Exception ignored) {
        }
    }
}
