package com.kwad.sdk.core.config.item;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The hook-check config item: class names whose presence turns the check on, hooked classes by id,
 * the stack black lists and a threshold. Read from the config JSON object under its key.
 */
public class HookCheckConfigItem extends ConfigItem<HookCheckConfigItem.HookCheckConfig> {

    public HookCheckConfigItem(String key) {
        super(key, null);
    }

    @Override
    protected HookCheckConfig read(JSONObject json, String key) {
        return HookCheckConfig.fromJson(json.optJSONObject(key));
    }

    @Override
    protected HookCheckConfig parse(String text) {
        try {
            return HookCheckConfig.fromJson(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public static class HookCheckConfig {
        public List<String> checkClassNames = new ArrayList<>();
        public Map<Integer, String> hookClassMap = new LinkedHashMap<>();
        public List<String> stackBlackList = new ArrayList<>();
        public List<String> stackBlackSuperClasses = new ArrayList<>();
        public int threshold;
        private JSONObject json;

        public static HookCheckConfig fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            HookCheckConfig config = new HookCheckConfig();
            config.json = json;
            readList(json.optJSONArray("checkClassNames"), config.checkClassNames);
            readList(json.optJSONArray("stackBlackList"), config.stackBlackList);
            readList(json.optJSONArray("stackBlackSuperClasses"), config.stackBlackSuperClasses);
            JSONObject map = json.optJSONObject("hookClassMap");
            if (map != null) {
                for (Iterator<String> it = map.keys(); it.hasNext(); ) {
                    String id = it.next();
                    try {
                        config.hookClassMap.put(Integer.valueOf(id), map.optString(id));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
            config.threshold = json.optInt("threshold");
            return config;
        }

        /** The JSON it was read from, so that the text saved to preferences parses back. */
        @Override
        public String toString() {
            return json.toString();
        }

        private static void readList(JSONArray array, List<String> out) {
            if (array == null) {
                return;
            }
            for (int i = 0; i < array.length(); i++) {
                out.add(array.optString(i));
            }
        }
    }
}
