/*
 * Converts the three integer settings of AdInfo.UnDownloadRegionConf to and from JSONObject for
 * the JsonConverter interface. parseJson and toJson cast the model and call readFromJson and
 * writeToJson. Each key is decoded on demand from slices of encodedChars. Reading sets every
 * field, with 0 as the default, and writing emits only the non-zero fields.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class UnDownloadRegionConfJsonParser implements com.kwad.sdk.core.JsonConverter {
    /**
     * Six slices are taken from this table: three are used for reading and three for writing, each
     * with its own XOR key.
     */
    private static short[] encodedChars = {7838, 7826, 7815, 7830, 7809, 7834, 7826, 7839, 7865, 7814, 7838, 7811, 7847, 7818, 7811, 7830, 9677, 9679, 9688, 9669, 9667, 9666, 9710, 9677, 9694, 9720, 9685, 9692, 9673, 8959, 8958, 8936, 8952, 8937, 8946, 8953, 8958, 8921, 8954, 8937, 8911, 8930, 8939, 8958, 4234, 4230, 4243, 4226, 4245, 4238, 4230, 4235, 4269, 4242, 4234, 4247, 4275, 4254, 4247, 4226, 5493, 5495, 5472, 5501, 5499, 5498, 5462, 5493, 5478, 5440, 5485, 5476, 5489, 6690, 6691, 6709, 6693, 6708, 6703, 6692, 6691, 6660, 6695, 6708, 6674, 6719, 6710, 6691};

    private static void readFromJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        JSONObject source = json;
        // A null object returns early and leaves the current values in place.
        if (source == null) {
            return;
        }
        // optInt turns a missing or non-numeric value into 0, so an absent key resets the field to
        // 0.
        unDownloadRegionConf.materialJumpType = source.optInt(decodeString(0, 16, 7923));
        unDownloadRegionConf.actionBarType = source.optInt(decodeString(16, 29, 9644));
        unDownloadRegionConf.describeBarType = source.optInt(decodeString(29, 44, 8859));
    }

    private static JSONObject writeToJson(AdInfo.UnDownloadRegionConf unDownloadRegionConf, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        int materialJumpType = unDownloadRegionConf.materialJumpType;
        if (materialJumpType != 0) {
            // Zero is treated as unset and is left out, so an all-zero config writes an empty
            // object.
            JsonUtils.putValue(result, decodeString(44, 60, 4327), materialJumpType);
        }
        int actionBarType = unDownloadRegionConf.actionBarType;
        if (actionBarType != 0) {
            // actionBarType is written only when it is non-zero.
            JsonUtils.putValue(result, decodeString(60, 73, 5396), actionBarType);
        }
        int describeBarType = unDownloadRegionConf.describeBarType;
        if (describeBarType != 0) {
            // describeBarType is also omitted when it is 0.
            JsonUtils.putValue(result, decodeString(73, 88, 6726), describeBarType);
        }
        return result;
    }

    // Decodes a key by XOR-ing a slice of encodedChars with the given key
    private static String decodeString(int start, int end, int key) {
        // The length is end - start; for example, (0, 16, ...) gives a 16-char key, and each char
        // is the low 16 bits of the entry XOR key.
        char[] chars = new char[(end - start)];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }

    /**
     * An unchecked cast, so passing any other model throws ClassCastException.
     */
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        readFromJson((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfo.UnDownloadRegionConf) jsonModel, json);
    }
}
