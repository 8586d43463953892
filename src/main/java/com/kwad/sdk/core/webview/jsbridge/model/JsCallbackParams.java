package com.kwad.sdk.core.webview.jsbridge.model;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * What a page's click or action call carries: the action, and for list pages the creative and
 * ad style it names. The bridge, event and params JsCallbackParams names are this class.
 */
public class JsCallbackParams extends AdResponseModel {
    public int actionType;
    public int adStyle;
    public long creativeId;

    @Override
    public void afterParseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        actionType = json.optInt("actionType", actionType);
        adStyle = json.optInt("adStyle", adStyle);
        creativeId = json.optLong("creativeId", creativeId);
    }

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("actionType", actionType);
            json.put("adStyle", adStyle);
            json.put("creativeId", creativeId);
        } catch (Exception ignored) {
        }
    }
}
