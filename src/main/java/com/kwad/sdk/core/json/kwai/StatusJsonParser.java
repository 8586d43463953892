/*
 * Converts a Status model to and from a JSONObject holding its single int field. parseJson and
 * toJson cast the generic model to Status and pass it to the private helpers. Each JSON key is
 * rebuilt at call time by s() from the XOR-encoded table.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.StatusHandler.Status;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class StatusJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {8041, 8046, 8059, 8046, 8047, 8041, 5339, 5340, 5321, 5340, 5341, 5339};

    /**
     * Returns end - start chars, each being the table entry at start + i XOR-ed with key. A new
     * String is built on every call.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseStatus(final Status status, final JSONObject statusJson) {
        if (statusJson == null) {
            return;
        }
        // optInt yields 0 for a missing or non-numeric key, which is the same value the writer
        // skips.
        status.status = statusJson.optInt(s(0, 6, 7962));
    }

    private static JSONObject buildStatusJson(final Status status,
                                              final JSONObject statusJson) {
        JSONObject json = statusJson;
        if (json == null) {
            json = new JSONObject();
        }
        if (status.status != 0) {
            JsonUtils.putValue(json, s(6, 12, 5288), status.status);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseStatus((Status) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildStatusJson((Status) jsonModel, jsonObject);
    }
}
