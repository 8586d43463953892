/*
 * Handles AdInfo.UnDownloadConf for the JsonConverter interface, whose only content is one nested
 * UnDownloadRegionConf object. Reading builds a fresh nested model and lets it parse its own
 * sub-object, and writing hands the nested model to JsonUtils.putModel under a decoded key.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadConfJsonParser implements com.kwad.sdk.core.JsonConverter {
    private static short[] encodedChars = {1683, 1672, 1698, 1673, 1681, 1672, 1674, 1673, 1671, 1666, 1716, 1667, 1665, 1679, 1673, 1672, 1701, 1673, 1672, 1664, 336, 331, 353, 330, 338, 331, 329, 330, 324, 321, 375, 320, 322, 332, 330, 331, 358, 330, 331, 323};

    private static void readFromJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        JSONObject source = json;
        // When the object is null, the method returns before the nested model is replaced.
        if (source == null) {
            return;
        }
        // Any previous nested model is discarded on each non-null parse, even when the nested key
        // is absent, because a new instance is always assigned first.
        unDownloadConf.unDownloadRegionConf = new AdInfo.UnDownloadRegionConf();
        // optJSONObject returns null when the key is missing or its value is not an object, and
        // that null is what parseJson receives.
        unDownloadConf.unDownloadRegionConf.parseJson(source.optJSONObject(decodeString(0, 20, 1766)));
    }

    private static JSONObject writeToJson(AdInfo.UnDownloadConf unDownloadConf, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // The nested model goes to putModel without a null or empty check, unlike the scalar
        // fields in the sibling converters.
        JsonUtils.putModel(result, decodeString(20, 40, 293), unDownloadConf.unDownloadRegionConf);
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // Result length is end - start; (0, 20, ...) gives a 20-char key.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * The casts are unchecked, so a different model type throws ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((AdInfo.UnDownloadConf) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.UnDownloadConf) jsonModel, json);
    }
}
