/*
 * Reads and writes the single forced-watch boolean of a draw-ad model under a key decoded from
 * ENCODED on each call; the public overrides cast the model and delegate.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class DrawAdInfoJsonConverter implements JsonConverter {
    // XOR-decodes ENCODED[start, end) with the given key
    private static String decode(int start, int end, int key) {
        // decode(0, 11, 7764) fills 11 chars, each entry XORed with 7764.
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseDrawAdInfo(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean yields false when the key is missing, which matches the value the builder
        // leaves out.
        drawAdInfo.forcedWatch = json.optBoolean(decode(0, 11, 7764));
    }

    private static JSONObject buildDrawAdJson(AdStyleInfo.PlayDetailInfo.DrawAdInfo drawAdInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Only true is written, so false and absent look the same in the output.
        if (drawAdInfo.forcedWatch) {
            JsonUtils.putValue(json, decode(11, 22, 2886), drawAdInfo.forcedWatch);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseDrawAdInfo((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return buildDrawAdJson((AdStyleInfo.PlayDetailInfo.DrawAdInfo) jsonModel, json);
    }

    /**
     * Two 11-char ranges, 0 to 11 for reading and 11 to 22 for writing, fill the table exactly.
     */
    private static short[] ENCODED = {7730, 7739, 7718, 7735, 7729, 7728, 7683, 7733, 7712, 7735, 7740, 2848, 2857, 2868, 2853, 2851, 2850, 2833, 2855, 2866, 2853, 2862};
}
