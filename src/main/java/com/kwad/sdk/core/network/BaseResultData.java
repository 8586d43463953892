package com.kwad.sdk.core.network;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A server answer: its result code (1 is success) and error message.
 */
public abstract class BaseResultData implements JsonModel {
    private static final String KEY_RESULT = "result";
    private static final String KEY_ERROR_MSG = "errorMsg";

    public int result;
    public String errorMsg;

    public boolean isResultOk() {
        return result == 1;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        result = json.optInt(KEY_RESULT);
        errorMsg = json.optString(KEY_ERROR_MSG);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, KEY_RESULT, result);
        JsonUtils.putValue(json, KEY_ERROR_MSG, errorMsg);
        return json;
    }
}
