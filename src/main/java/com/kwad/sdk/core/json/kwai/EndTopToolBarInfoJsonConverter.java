/*
 * Moves an end-of-play toolbar model's call-button text and reward icon URL to and from JSON,
 * decoding each key from ENCODED as it is needed. Parsing skips a null object and otherwise
 * overwrites both fields, giving "" for absent keys. Building reuses or creates the target object
 * and adds only non-empty strings. The public overrides cast the model and delegate to this pair.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class EndTopToolBarInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(0, 21, 6056) allocates 21 chars, each the entry at index XORed with 6056.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseEndTopToolBarInfo(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // An absent key gives "", the same value the builder treats as nothing to write.
        endTopToolBarInfo.callButtonDescription = json.optString(decode(0, 21, 6056));
        if (endTopToolBarInfo.callButtonDescription == JSONObject.NULL) {
            endTopToolBarInfo.callButtonDescription = "";
        }
        // The URL is stored as read and is not checked for format here.
        endTopToolBarInfo.rewardIconUrl = json.optString(decode(21, 34, 2767));
        if (endTopToolBarInfo.rewardIconUrl == JSONObject.NULL) {
            endTopToolBarInfo.rewardIconUrl = "";
        }
    }

    /**
     * Returns the object it was given, now filled, or a new one when null was passed.
     */
    private static JSONObject buildEndTopToolBarJson(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Skipping null as well as "" keeps null-valued keys out of the output.
        if (endTopToolBarInfo.callButtonDescription != null && !endTopToolBarInfo.callButtonDescription.equals("")) {
            JsonUtils.putValue(json, decode(34, 55, 3153), endTopToolBarInfo.callButtonDescription);
        }
        if (endTopToolBarInfo.rewardIconUrl != null && !endTopToolBarInfo.rewardIconUrl.equals("")) {
            // The URL key is written only when non-empty, so an empty URL is absent after
            // building.
            JsonUtils.putValue(json, decode(55, 68, 8518), endTopToolBarInfo.rewardIconUrl);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseEndTopToolBarInfo((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildEndTopToolBarJson((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, json);
    }

    /**
     * Reading uses ranges 0 to 34 and writing uses 34 to 68, which ends the table.
     */
    private static short[] ENCODED = {6091, 6089, 6084, 6084, 6122, 6109, 6108, 6108, 6087, 6086, 6124, 6093, 6107, 6091, 6106, 6081, 6104, 6108, 6081, 6087, 6086, 2749, 2730, 2744, 2734, 2749, 2731, 2694, 2732, 2720, 2721, 2714, 2749, 2723, 3122, 3120, 3133, 3133, 3091, 3108, 3109, 3109, 3134, 3135, 3093, 3124, 3106, 3122, 3107, 3128, 3105, 3109, 3128, 3134, 3135, 8500, 8483, 8497, 8487, 8500, 8482, 8463, 8485, 8489, 8488, 8467, 8500, 8490};
}
