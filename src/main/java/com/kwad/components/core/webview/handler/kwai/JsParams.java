package com.kwad.components.core.webview.handler.kwai;

import android.text.TextUtils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/**
 * Reads a page call's JSON params into a model; params that are empty or not JSON leave the model
 * as it is.
 */
public final class JsParams {
    private JsParams() {
    }

    public static <T extends JsonModel> T parse(T model, String params) {
        if (!TextUtils.isEmpty(params)) {
            try {
                model.parseJson(new JSONObject(params));
            } catch (Exception ignored) {
            }
        }
        return model;
    }
}
