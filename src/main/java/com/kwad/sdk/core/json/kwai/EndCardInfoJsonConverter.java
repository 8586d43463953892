/*
 * Converts an end-card model's two ints, a show/play count and a card type, to and from JSON under
 * keys decoded from ENCODED. Parsing returns early on null and builds missing keys as 0. Building
 * skips zero fields. The public overrides cast the model and forward, so another model type throws
 * ClassCastException.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class EndCardInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(17, 25, 640) gives 8 chars from entries 17 through 24, each XORed with 640.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseEndCardInfo(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for an absent key, matching what the builder omits.
        endCardInfo.cardShowPlayCount = json.optInt(decode(0, 17, 4356));
        endCardInfo.cardType = json.optInt(decode(17, 25, 640));
    }

    private static JSONObject buildEndCardJson(AdMatrixInfo.EndCardInfo endCardInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero count is not written, so readers see it only as a missing key.
        if (endCardInfo.cardShowPlayCount != 0) {
            JsonUtils.putValue(json, decode(25, 42, 6173), endCardInfo.cardShowPlayCount);
        }
        if (endCardInfo.cardType != 0) {
            JsonUtils.putValue(json, decode(42, 50, 7762), endCardInfo.cardType);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseEndCardInfo((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildEndCardJson((AdMatrixInfo.EndCardInfo) jsonModel, json);
    }

    /**
     * Read keys use ranges 0 to 25 and write keys use 25 to 50, which ends the table.
     */
    private static short[] ENCODED = {4455, 4453, 4470, 4448, 4439, 4460, 4459, 4467, 4436, 4456, 4453, 4477, 4423, 4459, 4465, 4458, 4464, 739, 737, 754, 740, 724, 761, 752, 741, 6270, 6268, 6255, 6265, 6222, 6261, 6258, 6250, 6221, 6257, 6268, 6244, 6238, 6258, 6248, 6259, 6249, 7729, 7731, 7712, 7734, 7686, 7723, 7714, 7735};
}
