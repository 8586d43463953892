package com.kwad.components.core.webview.handler.model;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * A template asking to open a web page: its url and title.
 */
public class TkOpenPageEvent extends AdResponseModel {
    public String title;
    public String url;

    @Override
    public void afterParseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.optString("title", title);
        url = json.optString("url", url);
    }

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("title", title);
            json.put("url", url);
        } catch (Exception ignored) {
        }
    }
}
