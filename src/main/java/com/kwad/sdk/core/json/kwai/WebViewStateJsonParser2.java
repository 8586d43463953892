/*
 * Serializes WebViewState's int status and boolean enabled to JSON and back, through
 * JsonConverter. Reading defaults to 0 and false; writing omits those default values.
 */
package com.kwad.sdk.core.json.kwai;

import com.kwad.components.core.webview.handler.model.WebViewState;
import com.kwad.sdk.core.JsonConverter;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

public final class WebViewStateJsonParser2 implements JsonConverter {
    /**
     * Ranges 0–11 and 11–19 give the read keys, and 19–30 and 30–38 give the write keys.
     */
    private static short[] encoded = {5965, 5979, 5980, 5980, 5963, 5952, 5978, 6010, 5959, 5955, 5963, 9750, 9753, 9758, 9753, 9731, 9752, 9749, 9748, 6739, 6725, 6722, 6722, 6741, 6750, 6724, 6756, 6745, 6749, 6741, 2038, 2041, 2046, 2041, 2019, 2040, 2037, 2036};

    private static void readFromJson(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A null object leaves the state untouched; otherwise a missing status becomes 0 and a
        // missing enabled becomes false.
        webViewState.status = jSONObject.optInt(decode(0, 11, 5934));
        webViewState.enabled = jSONObject.optBoolean(decode(11, 19, 9840));
    }

    private static JSONObject writeToJson(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A status of 0 is not written and reads back as 0.
        if (webViewState.status != 0) {
            JsonUtils.putValue(jSONObject, decode(19, 30, 6704), webViewState.status);
        }
        // Only a true enabled flag is emitted.
        if (webViewState.enabled) {
            JsonUtils.putValue(jSONObject, decode(30, 38, 1936), webViewState.enabled);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // Throws ClassCastException if the model is not a WebViewState.
        readFromJson((WebViewState) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeToJson((WebViewState) model, jSONObject);
    }

    // XORs the table entries from index i (inclusive) to i2 (exclusive) with key i3.
    private static String decode(int i, int i2, int i3) {
        // Each decoded key has length i2 - i, for example 11 characters for decode(0, 11, 5934).
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (encoded[i + i4] ^ i3);
        }
        return new String(cArr);
    }
}
