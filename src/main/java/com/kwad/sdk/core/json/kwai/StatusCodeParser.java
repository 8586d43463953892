/*
 * Converts a StatusCode model to and from a JSONObject through its single int status. The key is
 * decoded from a small XOR-encoded table when it is used. A missing or non-numeric status reads as
 * 0, and a status of 0 is not written.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.StatusCode;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StatusCodeParser implements JsonConverter {
    /**
     * The first five entries hold the reader's key and the last five hold the writer's, each with
     * its own XOR key.
     */
    private static short[] encodedChars = {8317, 8301, 8299, 8288, 8299, 6185, 6201, 6207, 6196, 6207};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[(end - start)];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedChars[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseInfo((StatusCode) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonObject((StatusCode) model, json);
    }

    private static void parseInfo(StatusCode statusCode, JSONObject json) {
        if (json != null) {
            statusCode.status = json.optInt(decode(0, 5, 8206));
        }
    }

    /**
     * Returns the caller's json, or a new object when it is null. A status of 0 leaves the object
     * without that key.
     */
    private static JSONObject toJsonObject(StatusCode statusCode, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (statusCode.status != 0) {
            JsonUtils.putValue(json, decode(5, 10, 6234), statusCode.status);
        }
        return json;
    }
}
