package com.kwad.components.core.webview.handler.params;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * The page's status as the SDK tells a template: 1 active, 0 not.
 */
public class JsSdkParams extends AdResponseModel {
    public int pageStatus;

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("pageStatus", pageStatus);
        } catch (Exception ignored) {
        }
    }
}
