/*
 * Maps the single int value of JsBridgeHandler.Params to and from JSON through fillInfo and
 * buildJson, with keys produced by decode from the encoded table. A zero value is left out on
 * write, and optInt returns 0 for an absent key on read, so zero needs no explicit entry.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.jshandler.JsBridgeHandler;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class JsBridgeParamsParser implements JsonConverter {
    private static void fillInfo(JsBridgeHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        params.value = jSONObject.optInt(decode(0, 10, 1778));
    }

    private static JSONObject buildJson(JsBridgeHandler.Params params, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        int i = params.value;
        if (i != 0) {
            JsonUtils.putValue(jSONObject, decode(10, 20, 8747), i);
        }
        return jSONObject;
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if any other JsonModel is passed in.
        fillInfo((JsBridgeHandler.Params) jsonModel, jSONObject);
    }

    @Override // com.kwad.sdk.core.JsonConverter
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return buildJson((JsBridgeHandler.Params) jsonModel, jSONObject);
    }

    // XORs a slice of the encoded table with the given key to obtain a JSON key
    private static String decode(int i, int i2, int i3) {
        // decode(0, 10, 1778) yields ten characters from encoded[0] to encoded[9]; decode(10, 20,
        // 8747) reads the next ten entries with its own XOR key.
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    private static short[] encoded = {1670, 1683, 1665, 1689, 1697, 1670, 1683, 1670, 1671, 1665, 8799, 8778, 8792, 8768, 8824, 8799, 8778, 8799, 8798, 8792};
}
