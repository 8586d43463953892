/*
 * Converts a PlayCountModel's single playCount field between the model and JSON. parseJson and
 * toJson cast and delegate to readFromJson and writeToJson, which decode their 13-char key from
 * encodedChars on each call.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.PlayCountHandler.PlayCountModel;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class PlayCountJsonParser implements JsonConverter {
    private static short[] encodedChars = {813, 816, 801, 809, 775, 808, 813, 807, 815, 784, 829, 820, 801, 1080, 1061, 1076, 1084, 1042, 1085, 1080, 1074, 1082, 1029, 1064, 1057, 1076};

    /**
     * Returns end - start chars, each being encodedChars[start + index] XOR key; start must not
     * exceed end, and end must stay within the 26-entry table.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(PlayCountModel playCountModel, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero count is omitted; on read, optInt turns the missing key back into 0.
        if (playCountModel.playCount != 0) {
            JsonUtils.putValue(json, decode(13, 26, 1105), playCountModel.playCount);
        }
        return json;
    }

    private static void readFromJson(PlayCountModel playCountModel, JSONObject json) {
        // With a null object the model keeps its current count.
        if (json == null) {
            return;
        }
        playCountModel.playCount = json.optInt(decode(0, 13, 836));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((PlayCountModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((PlayCountModel) jsonModel, json);
    }
}
