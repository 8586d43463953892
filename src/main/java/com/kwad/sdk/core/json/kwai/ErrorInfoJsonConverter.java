/*
 * Converts an ErrorInfo between its model fields and a JSONObject. parseJson reads a message, an
 * error code, a reason and an error type through fillFromJson, and toJson writes them back through
 * the private toJson. Keys come from decode over encodedStrings, with separate slices for reading
 * and writing. The writer drops strings that are null or empty and ints equal to 0.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.ErrorInfo;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ErrorInfoJsonConverter implements JsonConverter {
    // XOR-decodes encodedStrings[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        int index = 0;
        while (true) {
            int length = end - start;
            if (index < length) {
                chars[index] = (char) (encodedStrings[start + index] ^ key);
                index++;
            } else {
                return new String(chars);
            }
        }
    }

    /**
     * Null input returns without touching errorInfo. Otherwise all four fields are replaced, with
     * optInt giving 0 and optString giving "" for missing keys.
     */
    private static void fillFromJson(ErrorInfo errorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        errorInfo.message = json.optString(decode(0, 6, 9387));
        if (errorInfo.message == JSONObject.NULL) {
            errorInfo.message = "";
        }
        errorInfo.errorCode = json.optInt(decode(6, 15, 5952));
        errorInfo.errorReason = json.optString(decode(15, 26, 3283));
        if (errorInfo.errorReason == JSONObject.NULL) {
            errorInfo.errorReason = "";
        }
        errorInfo.errorType = json.optInt(decode(26, 37, 2272));
    }

    /**
     * Returns the object it filled, creating one only when json is null. An ErrorInfo with
     * errorCode 0 and errorType 0 yields no entries for those keys, and parsing that output
     * restores 0 for both.
     */
    private static JSONObject toJson(ErrorInfo errorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (errorInfo.message != null && !errorInfo.message.equals("")) {
            JsonUtils.putValue(json, decode(37, 43, 7199), errorInfo.message);
        }
        if (errorInfo.errorCode != 0) {
            JsonUtils.putValue(json, decode(43, 52, 6845), errorInfo.errorCode);
        }
        if (errorInfo.errorReason != null && !errorInfo.errorReason.equals("")) {
            JsonUtils.putValue(json, decode(52, 63, 8706), errorInfo.errorReason);
        }
        if (errorInfo.errorType != 0) {
            JsonUtils.putValue(json, decode(63, 74, 9573), errorInfo.errorType);
        }
        return json;
    }

    /**
     * Slices 0-37 hold the read keys and 37-74 the write keys; the bounds in the calls above
     * depend on this exact order.
     */
    private static short[] encodedStrings = {9432, 9439, 9418, 9439, 9438, 9432, 5925, 5938, 5938, 5935, 5938, 5891, 5935, 5924, 5925, 3254, 3233, 3233, 3260, 3233, 3201, 3254, 3250, 3232, 3260, 3261, 2179, 2197, 2194, 2194, 2181, 2190, 2196, 2228, 2185, 2189, 2181, 7276, 7275, 7294, 7275, 7274, 7276, 6872, 6863, 6863, 6866, 6863, 6910, 6866, 6873, 6872, 8807, 8816, 8816, 8813, 8816, 8784, 8807, 8803, 8817, 8813, 8812, 9478, 9488, 9495, 9495, 9472, 9483, 9489, 9521, 9484, 9480, 9472};

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException for any model that is not an ErrorInfo.
        fillFromJson((ErrorInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((ErrorInfo) jsonModel, json);
    }
}
