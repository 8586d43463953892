package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewLoadMsgJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {2604, 2603, 2613, 4602, 4605, 4584, 4605, 4588, 4373, 4370, 4360, 4377, 4366, 4362,
            4381, 4368, 6490, 6493, 6485, 6480, 6499, 6478, 6489, 6493, 6479, 6483, 6482, 784, 796, 768, 775, 812, 775,
            794, 798, 790, 4669, 4666, 4644, 3562, 3565, 3576, 3565, 3580, 2333, 2330, 2304, 2321, 2310, 2306, 2325,
            2328, 3435, 3436, 3428, 3425, 3410, 3455, 3432, 3436, 3454, 3426, 3427, 5900, 5888, 5916, 5915, 5936, 5915,
            5894, 5890, 5898};

    /**
     * Returns end - start chars, each being the table entry at start + i XOR key. For example,
     * s(0, 3, k) yields a 3-char string.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseLoadMsg(final WebViewLoadMsg loadMsg, final JSONObject loadMsgJson) {
        // A null object leaves the model's previous values in place.
        if (loadMsgJson == null) {
            return;
        }
        loadMsg.url = loadMsgJson.optString(s(0, 3, 2649));
        if (loadMsg.url == JSONObject.NULL) {
            loadMsg.url = "";
        }
        // optInt yields 0 for an absent or non-numeric state, and 0 is also the value the writer
        // drops.
        loadMsg.state = loadMsgJson.optInt(s(3, 8, 4489));
        // interval is read as a string, so a numeric JSON value such as 250 comes back as the text
        // "250"; costTime below behaves the same way.
        loadMsg.interval = loadMsgJson.optString(s(8, 16, 4476));
        if (loadMsg.interval == JSONObject.NULL) {
            loadMsg.interval = "";
        }
        loadMsg.failReason = loadMsgJson.optString(s(16, 27, 6460));
        if (loadMsg.failReason == JSONObject.NULL) {
            loadMsg.failReason = "";
        }
        loadMsg.costTime = loadMsgJson.optString(s(27, 36, 883));
        if (loadMsg.costTime == JSONObject.NULL) {
            loadMsg.costTime = "";
        }
    }

    private static JSONObject buildLoadMsgJson(final WebViewLoadMsg loadMsg,
                                               final JSONObject loadMsgJson) {
        // Reusing loadMsgJson adds to the caller's object, so any key this method skips keeps
        // whatever the caller put there.
        JSONObject json = loadMsgJson;
        if (json == null) {
            json = new JSONObject();
        }
        // Each string is written only when non-null and non-empty. A skipped string reads back as
        // an empty string from optString.
        if (loadMsg.url != null && !loadMsg.url.equals("")) {
            JsonUtils.putValue(json, s(36, 39, 4680), loadMsg.url);
        }
        if (loadMsg.state != 0) {
            JsonUtils.putValue(json, s(39, 44, 3481), loadMsg.state);
        }
        if (loadMsg.interval != null && !loadMsg.interval.equals("")) {
            JsonUtils.putValue(json, s(44, 52, 2420), loadMsg.interval);
        }
        if (loadMsg.failReason != null && !loadMsg.failReason.equals("")) {
            JsonUtils.putValue(json, s(52, 63, 3341), loadMsg.failReason);
        }
        if (loadMsg.costTime != null && !loadMsg.costTime.equals("")) {
            JsonUtils.putValue(json, s(63, 72, 5999), loadMsg.costTime);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseLoadMsg((WebViewLoadMsg) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildLoadMsgJson((WebViewLoadMsg) jsonModel, jsonObject);
    }
}
