package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One day's watch record of an ad style and task type: how often, and when first.
 */
public class CreativeType implements JsonModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long recordTime;

    public CreativeType() {
    }

    public CreativeType(int adStyle, int taskType, int count, long recordTime) {
        this.adStyle = adStyle;
        this.taskType = taskType;
        this.count = count;
        this.recordTime = recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        adStyle = json.optInt("adStyle");
        taskType = json.optInt("taskType");
        count = json.optInt("count");
        recordTime = json.optLong("recordTime");
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("adStyle", adStyle);
            json.put("taskType", taskType);
            json.put("count", count);
            json.put("recordTime", recordTime);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
