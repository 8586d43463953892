/*
 * Reads and writes the two integer fields of ParamsHolder.ExtraParams as JSON through the
 * JsonConverter interface. The public overrides cast the model and delegate to readFromJson and
 * writeToJson, which rebuild each key from encodedChars through decodeString. Missing keys read as
 * 0, and zero values are not written.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.utils.JsonUtils;
import org.json.JSONObject;

public final class ExtraParamsJsonParser implements com.kwad.sdk.core.JsonConverter {
    /**
     * The read and write keys come from separate index ranges of this table, each with its own XOR
     * key.
     */
    private static short[] encodedChars = {1703, 1722, 1726, 1718, 1697, 1693, 1714, 1726, 1718, 3425, 3452, 3448, 3440, 7020, 7025, 7029, 7037, 7018, 6998, 7033, 7029, 7037, 7143, 7162, 7166, 7158};

    private static void readFromJson(com.kwad.components.ad.extra.kwai.kwai.ParamsHolder.ExtraParams extraParams, JSONObject json) {
        JSONObject source = json;
        // A null object leaves extraParams untouched.
        if (source == null) {
            return;
        }
        // optInt returns 0 for an absent or non-numeric key, so both fields fall back to 0.
        extraParams.sourceType = source.optInt(decodeString(0, 9, 1747));
        extraParams.sourceFlag = source.optInt(decodeString(9, 13, 3349));
    }

    private static JSONObject writeToJson(com.kwad.components.ad.extra.kwai.kwai.ParamsHolder.ExtraParams extraParams, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        int sourceType = extraParams.sourceType;
        // Zero is treated as unset, so a sourceType of 0 produces no key.
        if (sourceType != 0) {
            JsonUtils.putValue(result, decodeString(13, 22, 6936), sourceType);
        }
        int sourceFlag = extraParams.sourceFlag;
        // sourceFlag follows the same rule, and a value of 0 is left out.
        if (sourceFlag != 0) {
            JsonUtils.putValue(result, decodeString(22, 26, 7059), sourceFlag);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The string has end - start chars; for example, (0, 9, ...) gives 9.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * Each override casts without checking, so a wrong model type throws ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((com.kwad.components.ad.extra.kwai.kwai.ParamsHolder.ExtraParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((com.kwad.components.ad.extra.kwai.kwai.ParamsHolder.ExtraParams) jsonModel, json);
    }
}
