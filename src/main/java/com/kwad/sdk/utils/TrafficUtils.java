package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/**
 * Network traffic counters.
 */
public final class TrafficUtils {
    private TrafficUtils() {
    }

    /** Bytes received and sent by one uid. */
    public static final class TrafficStat implements JsonModel {
        public int uid;
        public long rxBytes;
        public long txBytes;

        @Override
        public void parseJson(JSONObject json) {
            if (json != null) {
                uid = json.optInt("uid");
                rxBytes = json.optLong("rxBytes");
                txBytes = json.optLong("txBytes");
            }
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            JsonUtils.putValue(json, "uid", uid);
            JsonUtils.putValue(json, "rxBytes", rxBytes);
            JsonUtils.putValue(json, "txBytes", txBytes);
            return json;
        }
    }
}
