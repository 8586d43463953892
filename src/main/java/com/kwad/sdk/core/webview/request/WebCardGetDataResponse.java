package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to a web card's data request: the server's status and body text.
 */
public class WebCardGetDataResponse implements JsonModel {
    public int httpCode;
    public String data;

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        httpCode = json.optInt("httpCode");
        data = json.optString("data");
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("httpCode", httpCode);
            json.put("data", data);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
