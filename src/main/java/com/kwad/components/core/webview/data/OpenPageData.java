package com.kwad.components.core.webview.data;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * A page asking to open another page: its title and url, and the creative it belongs to.
 */
public class OpenPageData extends AdResponseModel {
    public String title;
    public String url;
    public long creativeId;

    public long getCreativeId() {
        return creativeId;
    }

    @Override
    public void afterParseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title", title);
        url = json.optString("url", url);
        creativeId = json.optLong("creativeId", creativeId);
    }

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("title", title);
            json.put("url", url);
            json.put("creativeId", creativeId);
        } catch (Exception ignored) {
        }
    }
}
