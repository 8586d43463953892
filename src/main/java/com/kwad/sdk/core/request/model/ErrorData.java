package com.kwad.sdk.core.request.model;

import android.content.Context;
import android.util.DisplayMetrics;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.AppVersionUtils;

import org.json.JSONObject;

/**
 * The app's screen size and version sent with an ad request, plus the scene's extra text.
 */
public class ErrorData implements JsonModel {
    public String appVersion;
    public int screenWidth;
    public int screenHeight;
    public String sceneExtra;

    public static ErrorData create() {
        ErrorData data = new ErrorData();
        Context context = ServiceProvider.getContext();
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            data.screenWidth = metrics.widthPixels;
            data.screenHeight = metrics.heightPixels;
            data.appVersion = AppVersionUtils.getAppVersion(context);
        }
        return data;
    }

    public void setSceneExtra(String sceneExtra) {
        this.sceneExtra = sceneExtra;
    }

    @Override
    public void parseJson(JSONObject json) {
        if (json == null) {
            return;
        }
        appVersion = json.optString("appVersion", null);
        screenWidth = json.optInt("screenWidth");
        screenHeight = json.optInt("screenHeight");
        sceneExtra = json.optString("sceneExtra", null);
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("appVersion", appVersion);
            json.put("screenWidth", screenWidth);
            json.put("screenHeight", screenHeight);
            json.putOpt("sceneExtra", sceneExtra);
        } catch (Exception ignored) {
        }
        return json;
    }
}
