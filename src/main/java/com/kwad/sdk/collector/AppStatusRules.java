package com.kwad.sdk.collector;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The app-status collection rules: a list of strategies (which packages, how often).
 */
public class AppStatusRules {
    private final ArrayList<Strategy> strategies = new ArrayList<>();

    public static class Strategy implements JsonModel {
        public String name;
        public long minInterval;

        public Strategy(String name, long minInterval) {
            this.name = name;
            this.minInterval = minInterval;
        }

        @Override
        public void parseJson(JSONObject json) {
            if (json != null) {
                name = json.optString("name");
                minInterval = json.optLong("minInterval");
            }
        }

        @Override
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("name", name);
                json.put("minInterval", minInterval);
            } catch (JSONException ignored) {
            }
            return json;
        }
    }

    public ArrayList<Strategy> getAllStrategy() {
        return strategies;
    }

    public void addStrategy(Strategy strategy) {
        strategies.add(strategy);
    }
}
