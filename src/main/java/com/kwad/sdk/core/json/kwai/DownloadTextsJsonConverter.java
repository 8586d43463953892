/*
 * Moves three display strings of a download-texts model to and from JSON: an action description
 * and two app labels. Parsing fills each field from its decoded key, and an absent key gives an
 * empty string. Building adds a key only for a non-null, non-empty field, so after a round trip an
 * empty field stays absent. Callers go through parseJson and toJson, which cast the model and
 * forward to the private pair.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DownloadTextsJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseDownloadTexts(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        if (json == null) {
            return;
        }
        // Every field is reassigned even when its key is missing, so any earlier value on the
        // model is replaced by "".
        downloadTexts.adActionDescription = json.optString(decode(0, 19, 7428));
        if (downloadTexts.adActionDescription == JSONObject.NULL) {
            downloadTexts.adActionDescription = "";
        }
        downloadTexts.installAppLabel = json.optString(decode(19, 34, 5480));
        if (downloadTexts.installAppLabel == JSONObject.NULL) {
            downloadTexts.installAppLabel = "";
        }
        downloadTexts.openAppLabel = json.optString(decode(34, 46, 2391));
        if (downloadTexts.openAppLabel == JSONObject.NULL) {
            downloadTexts.openAppLabel = "";
        }
    }

    /**
     * A caller-supplied object gets the keys added and is returned; passing null gets a fresh
     * JSONObject.
     */
    private static JSONObject buildDownloadTextsJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (downloadTexts.adActionDescription != null && !downloadTexts.adActionDescription.equals("")) {
            // Write keys come from their own table ranges, 46 through 91, with XOR keys that
            // differ from the ones parse uses.
            JsonUtils.putValue(json, decode(46, 65, 33), downloadTexts.adActionDescription);
        }
        if (downloadTexts.installAppLabel != null && !downloadTexts.installAppLabel.equals("")) {
            JsonUtils.putValue(json, decode(65, 80, 1144), downloadTexts.installAppLabel);
        }
        if (downloadTexts.openAppLabel != null && !downloadTexts.openAppLabel.equals("")) {
            // A null or empty label adds nothing, so the output can have fewer than three keys.
            JsonUtils.putValue(json, decode(80, 92, 2649), downloadTexts.openAppLabel);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseDownloadTexts((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildDownloadTextsJson((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }

    /**
     * All six key ranges are packed here, and the last range ends at 92, the table's length.
     */
    private static short[] ENCODED = {7525, 7520, 7493, 7527, 7536, 7533, 7531, 7530, 7488, 7521, 7543, 7527, 7542, 7533, 7540, 7536, 7533, 7531, 7530, 5377, 5382, 5403, 5404, 5385, 5380, 5380, 5417, 5400, 5400, 5412, 5385, 5386, 5389, 5380, 2360, 2343, 2354, 2361, 2326, 2343, 2343, 2331, 2358, 2357, 2354, 2363, 64, 69, 96, 66, 85, 72, 78, 79, 101, 68, 82, 66, 83, 72, 81, 85, 72, 78, 79, 1041, 1046, 1035, 1036, 1049, 1044, 1044, 1081, 1032, 1032, 1076, 1049, 1050, 1053, 1044, 2614, 2601, 2620, 2615, 2584, 2601, 2601, 2581, 2616, 2619, 2620, 2613};
}
