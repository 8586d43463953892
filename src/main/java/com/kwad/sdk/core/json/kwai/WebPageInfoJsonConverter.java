/*
 * Converts a WebPageInfo model, with its url and title strings, to and from a JSONObject.
 * parseJson and toJson cast the generic model and delegate to the private helpers, which decode
 * each key name from the static table on every call. Empty strings are dropped when writing and
 * come back as "" when read, so they round-trip unchanged.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class WebPageInfoJsonConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Entries 0 to 7 hold the reading names and entries 8 to 15 the writing names, each slice with
     * its own XOR key.
     */
    private static short[] stringTable = {5379, 5380, 5402, 1385, 1396, 1385, 1393, 1400, 2441, 2446, 2448, 9976, 9957, 9976, 9952, 9961};

    // Decodes stringTable[i, i2) by XOR-ing each entry with the key i3.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * A null object returns without changing the model. Otherwise a missing key sets its field to
     * "", because optString defaults to "".
     */
    private static void fillFromJson(com.kwad.components.core.webview.handler.model.WebPageInfo webPageInfo, JSONObject jSONObject) {
        if (jSONObject != null) {
            webPageInfo.url = jSONObject.optString(decodeString(0, 3, 5494));
            if (webPageInfo.url == JSONObject.NULL) {
                webPageInfo.url = "";
            }
            webPageInfo.title = jSONObject.optString(decodeString(3, 8, 1309));
            if (webPageInfo.title == JSONObject.NULL) {
                webPageInfo.title = "";
            }
        }
    }

    /**
     * Fills the caller's object, or a new one when null is passed, and keeps any keys already in
     * it.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.handler.model.WebPageInfo webPageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty url writes no key.
        if (!(webPageInfo.url == null || webPageInfo.url.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(8, 11, 2556), webPageInfo.url);
        }
        if (!(webPageInfo.title == null || webPageInfo.title.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(11, 16, 9868), webPageInfo.title);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Any other model type makes this cast throw ClassCastException.
        fillFromJson((com.kwad.components.core.webview.handler.model.WebPageInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.handler.model.WebPageInfo) jsonModel, jSONObject);
    }
}
