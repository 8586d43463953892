/*
 * Converts the single text field of an expose-tag model to and from JSON; its key is decoded from
 * ENCODED on each call, and the public overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class ExposeTagInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(0, 4, 9537) yields four chars, entries 0 through 3 each XORed with 9537.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseExposeTagInfo(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives "", so text is always reassigned when a non-null object is parsed.
        exposeTagInfo.text = json.optString(decode(0, 4, 9537));
        if (exposeTagInfo.text == JSONObject.NULL) {
            exposeTagInfo.text = "";
        }
    }

    private static JSONObject buildExposeTagJson(AdStyleInfo.ExposeTagInfo exposeTagInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null or empty text leaves the object unchanged, which the parser reads back as "".
        if (exposeTagInfo.text != null && !exposeTagInfo.text.equals("")) {
            JsonUtils.putValue(json, decode(4, 8, 8430), exposeTagInfo.text);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseExposeTagInfo((AdStyleInfo.ExposeTagInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildExposeTagJson((AdStyleInfo.ExposeTagInfo) jsonModel, json);
    }

    /**
     * Entries 0 to 3 form the read key and 4 to 7 the write key.
     */
    private static short[] ENCODED = {9525, 9508, 9529, 9525, 8346, 8331, 8342, 8346};
}
