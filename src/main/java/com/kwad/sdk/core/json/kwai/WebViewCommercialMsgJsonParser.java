package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewCommercialMsgJsonParser implements JsonConverter {
    // Obfuscated string table; each string is stored XOR-ed with its own key.
    private static short[] ENCODED_CHARS = {9307, 9305, 9292, 9309, 9311, 9303, 9290, 9281, 7370, 7391, 7385, 3957, 3947, 3967,
            9596, 9569, 9581, 9579, 9592, 9545, 9592, 9579, 9592, 9588, 7312, 7299, 7312, 7323, 7297, 7338, 7324, 7313,
            5155, 5168, 5157, 5172, 4571, 4569, 4556, 4573, 4575, 4567, 4554, 4545, 1876, 1857, 1863, 6354, 6348, 6360,
            593, 588, 576, 582, 597, 612, 597, 582, 597, 601, 190, 173, 190, 181, 175, 132, 178, 191, 8232, 8251, 8238,
            8255};

    /**
     * Builds end - start chars by XOR-ing each table entry in the slice with key. For example,
     * s(24, 32, k) gives 8 chars.
     */
    private static String s(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED_CHARS[start + i] ^ key);
        }
        return new String(chars);
    }

    private static void parseCommercialMsg(final WebViewCommercialMsg commercialMsg,
                                           final JSONObject commercialMsgJson) {
        // A null source returns at once, leaving all six fields unchanged.
        if (commercialMsgJson == null) {
            return;
        }
        // optString returns an empty string when the key is absent.
        commercialMsg.category = commercialMsgJson.optString(s(0, 8, 9272));
        if (commercialMsg.category == JSONObject.NULL) {
            commercialMsg.category = "";
        }
        commercialMsg.tag = commercialMsgJson.optString(s(8, 11, 7358));
        if (commercialMsg.tag == JSONObject.NULL) {
            commercialMsg.tag = "";
        }
        // optJSONObject yields null when the key is missing or holds a non-object value.
        commercialMsg.msg = commercialMsgJson.optJSONObject(s(11, 14, 3864));
        commercialMsg.extraParam = commercialMsgJson.optJSONObject(s(14, 24, 9497));
        commercialMsg.eventId = commercialMsgJson.optString(s(24, 32, 7413));
        if (commercialMsg.eventId == JSONObject.NULL) {
            commercialMsg.eventId = "";
        }
        // A missing or non-numeric rate becomes NaN through optDouble.
        commercialMsg.rate = commercialMsgJson.optDouble(s(32, 36, 5201));
    }

    private static JSONObject buildCommercialMsgJson(final WebViewCommercialMsg commercialMsg,
                                                     final JSONObject commercialMsgJson) {
        JSONObject json = commercialMsgJson;
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty strings are both skipped, so either one reads back as an empty string.
        if (commercialMsg.category != null && !commercialMsg.category.equals("")) {
            JsonUtils.putValue(json, s(36, 44, 4536), commercialMsg.category);
        }
        if (commercialMsg.tag != null && !commercialMsg.tag.equals("")) {
            JsonUtils.putValue(json, s(44, 47, 1824), commercialMsg.tag);
        }
        // msg and extraParam are passed to putValue with no check, even when null.
        JsonUtils.putValue(json, s(47, 50, 6335), commercialMsg.msg);
        JsonUtils.putValue(json, s(50, 60, 564), commercialMsg.extraParam);
        if (commercialMsg.eventId != null && !commercialMsg.eventId.equals("")) {
            JsonUtils.putValue(json, s(60, 68, 219), commercialMsg.eventId);
        }
        // A rate of 0.0 is omitted. NaN is not equal to 0.0, so it is passed on to putValue.
        if (commercialMsg.rate != 0.0d) {
            JsonUtils.putValue(json, s(68, 72, 8282), commercialMsg.rate);
        }
        return json;
    }

    @Override
    public void parseJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        parseCommercialMsg((WebViewCommercialMsg) jsonModel, jsonObject);
    }

    @Override
    public JSONObject toJson(final JsonModel jsonModel, final JSONObject jsonObject) {
        return buildCommercialMsgJson((WebViewCommercialMsg) jsonModel, jsonObject);
    }
}
