package com.kwad.components.core.webview.handler.params;

import com.kwad.sdk.core.response.kwai.AdResponseModel;

import org.json.JSONObject;

/**
 * The seconds a reward needs, as a page asks for it; 0 when it is not shown.
 */
public class RewardTimeParams extends AdResponseModel {
    public int rewardTime;

    @Override
    public void afterToJson(JSONObject json) {
        try {
            json.put("rewardTime", rewardTime);
        } catch (Exception ignored) {
        }
    }
}
