package com.kwad.sdk.utils;

import android.content.Context;

import com.kwad.sdk.collector.AppStatusRules;
import com.kwad.sdk.collector.model.CollectorModel;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * App-status collection. An app cannot read other apps' running state, so a collection yields
 * no records.
 */
public final class CollectorUtil {
    private static volatile AppStatusRules rules;

    public interface ResultCallback {
        void onResult(List<CollectorModel> models);
    }

    public static void setAppStatusRules(AppStatusRules appStatusRules) {
        rules = appStatusRules;
    }

    public static AppStatusRules getAppStatusRules() {
        return rules;
    }

    public static void collect(Context context, ResultCallback callback) {
        if (callback != null) {
            callback.onResult(new ArrayList<CollectorModel>());
        }
    }

    public static final class RecordConverter {
        public static JSONArray toJsonArray(List<CollectorModel> models) {
            if (models == null) {
                return null;
            }
            JSONArray array = new JSONArray();
            for (CollectorModel model : models) {
                array.put(model.toJson());
            }
            return array;
        }
    }
}
