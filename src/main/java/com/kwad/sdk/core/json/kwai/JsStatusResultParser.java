/*
 * Converts a JsTkStatusHandler.StatusData model to and from a JSONObject by reading or writing its
 * int status and its string errorMsg. The keys are rebuilt from an XOR-encoded table by decode. On
 * reading, missing keys give 0 and "". On writing, those same default values are left out.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.JsTkStatusHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsStatusResultParser implements JsonConverter {
    /**
     * The reader's keys take entries 0 to 13 and the writer's take 14 to 27, each decoded with its
     * own XOR key.
     */
    private static short[] encodedChars = {6381, 6378, 6399, 6378, 6379, 6381, 4011, 4028, 4028, 4001, 4028, 3971, 4029, 4009, 7304, 7311, 7322, 7311, 7310, 7304, 2999, 2976, 2976, 3005, 2976, 2975, 2977, 2997};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseInfo((JsTkStatusHandler.StatusData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((JsTkStatusHandler.StatusData) model, json);
    }

    /**
     * A null json leaves statusData unchanged. A missing status becomes 0 and a missing errorMsg
     * becomes "".
     */
    private static void parseInfo(JsTkStatusHandler.StatusData statusData, JSONObject json) {
        if (json != null) {
            statusData.status = json.optInt(decode(0, 6, 6302));
            statusData.errorMsg = json.optString(decode(6, 14, 4046));
            if (statusData.errorMsg == JSONObject.NULL) {
                statusData.errorMsg = "";
            }
        }
    }

    /**
     * Fills the caller's json, or a new one if it is null, and returns it. A status of 0 and a
     * null or empty errorMsg add no key, so an all-default model yields an empty object.
     */
    private static JSONObject toJsonObject(JsTkStatusHandler.StatusData statusData, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (statusData.status != 0) {
            JsonUtils.putValue(json, decode(14, 20, 7419), statusData.status);
        }
        if (!(statusData.errorMsg == null || statusData.errorMsg.equals(""))) {
            String value = statusData.errorMsg;
            JsonUtils.putValue(json, decode(20, 28, 3026), value);
        }
        return json;
    }
}
