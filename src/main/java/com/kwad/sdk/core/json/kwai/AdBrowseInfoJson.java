/*
 * Converts an AdStyleInfo.AdBrowseInfo model to and from a JSONObject through two int fields,
 * enableAdBrowse and adBrowseDuration. parseJson and toJson cast the generic JsonModel and hand it
 * to the private helpers. Both helpers rebuild their JSON keys at runtime by passing slices of the
 * shared encodedChars table to decode. Null input leaves the model untouched, and toJson writes
 * only non-zero values.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class AdBrowseInfoJson implements JsonConverter {
    /**
     * Every JSON key this converter uses, packed end to end; each key is a fixed slice that decode
     * turns back into text with its own XOR key.
     */
    private static short[] encodedChars = {8769, 8778, 8773, 8774, 8776, 8769, 8805, 8768, 8806, 8790, 8779, 8787, 8791, 8769, 643, 646, 672, 656, 653, 661, 657, 647, 678, 663, 656, 643, 662, 651, 653, 652, 5918, 5909, 5914, 5913, 5911, 5918, 5946, 5919, 5945, 5897, 5908, 5900, 5896, 5918, 1152, 1157, 1187, 1171, 1166, 1174, 1170, 1156, 1189, 1172, 1171, 1152, 1173, 1160, 1166, 1167};

    // XOR-decodes the slice [start, end) of encodedChars with the given key
    private static String decode(int start, int end, int key) {
        // The result is end - start chars long, so decode(0, 14, key) yields a 14-char string;
        // each char is the low 16 bits of the stored short XORed with key.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseAdBrowseInfo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt yields 0 when the key is absent or not numeric, so a missing field reads back as
        // 0.
        adBrowseInfo.enableAdBrowse = json.optInt(decode(0, 14, 8740));
        adBrowseInfo.adBrowseDuration = json.optInt(decode(14, 30, 738));
    }

    private static JSONObject toJsonAdBrowseInfo(AdStyleInfo.AdBrowseInfo adBrowseInfo, JSONObject json) {
        if (json == null) {
            // A null target gets a fresh object, so callers may pass null and use the returned
            // object instead.
            json = new JSONObject();
        }
        int enableAdBrowse = adBrowseInfo.enableAdBrowse;
        // Zero is skipped because parsing already turns an absent key into 0, so leaving it out
        // still round-trips to the same value.
        if (enableAdBrowse != 0) {
            JsonUtils.putValue(json, decode(30, 44, 6011), enableAdBrowse);
        }
        int adBrowseDuration = adBrowseInfo.adBrowseDuration;
        if (adBrowseDuration != 0) {
            JsonUtils.putValue(json, decode(44, 60, 1249), adBrowseDuration);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseAdBrowseInfo((AdStyleInfo.AdBrowseInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJsonAdBrowseInfo((AdStyleInfo.AdBrowseInfo) jsonModel, json);
    }

}
