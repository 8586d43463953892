package com.kwad.components.core.webview.handler.params;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * The end card's status, as a page asks for it.
 */
public class EndCardParams extends AdResponseModel {
    public int endCardStatus;

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("endCardStatus", endCardStatus);
        } catch (Exception ignored) {
        }
    }
}
