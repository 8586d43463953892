/*
 * Serializes the four corner values of a web card video position's corner model, each a double,
 * into JSON and back. parseJson and toJson cast the JsonModel and call readFromJson or
 * writeToJson. Those take each key from decode over encodedChars on every call, with the read keys
 * in slices 0 to 36 and the write keys in slices 36 to 72.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class VideoPositionCornerJsonParser implements JsonConverter {
    private static short[] encodedChars = {8607, 8580, 8603, 8615, 8590, 8589, 8607, 8131, 8152, 8135, 8165, 8158, 8144, 8159, 8131, 8195, 8206, 8213, 8213, 8206, 8204, 8243, 8200, 8198, 8201, 8213, 5025, 5036, 5047, 5047, 5036, 5038, 5007, 5030, 5029, 5047, 1204, 1199, 1200, 1164, 1189, 1190, 1204, 3372, 3383, 3368, 3338, 3377, 3391, 3376, 3372, 7408, 7421, 7398, 7398, 7421, 7423, 7360, 7419, 7413, 7418, 7398, 4183, 4186, 4161, 4161, 4186, 4184, 4217, 4176, 4179, 4161};

    /**
     * Produces one char per table entry from start to end, each XORed with key, so decode(51, 62,
     * 7314) gives an 11-char key.
     */
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static JSONObject writeToJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject json) {
        // When the caller passes an object, the corners are added to it and the same object is
        // returned; null makes a new one.
        if (json == null) {
            json = new JSONObject();
        }
        // Corners equal to 0.0 are omitted, and a later readFromJson gets NaN from optDouble for
        // each omitted key, so a zero corner does not read back as 0.0.
        if (cornerModel.topLeft != 0.0d) {
            JsonUtils.putValue(json, decode(36, 43, 1216), cornerModel.topLeft);
        }
        if (cornerModel.topRight != 0.0d) {
            JsonUtils.putValue(json, decode(43, 51, 3416), cornerModel.topRight);
        }
        if (cornerModel.bottomRight != 0.0d) {
            JsonUtils.putValue(json, decode(51, 62, 7314), cornerModel.bottomRight);
        }
        if (cornerModel.bottomLeft != 0.0d) {
            JsonUtils.putValue(json, decode(62, 72, 4149), cornerModel.bottomLeft);
        }
        return json;
    }

    private static void readFromJson(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel cornerModel, JSONObject json) {
        // A null object returns before any corner is changed.
        if (json == null) {
            return;
        }
        cornerModel.topLeft = json.optDouble(decode(0, 7, 8683));
        cornerModel.topRight = json.optDouble(decode(7, 15, 8119));
        cornerModel.bottomRight = json.optDouble(decode(15, 26, 8289));
        cornerModel.bottomLeft = json.optDouble(decode(26, 36, 5059));
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, json);
    }
}
