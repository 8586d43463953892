/*
 * Converts a WebPageParams model, with its url, title and params strings, to and from a
 * JSONObject. parseJson and toJson cast the generic model and delegate to the private helpers,
 * which decode each key name from the static table every time they run. Reading turns a missing
 * key into "". Writing leaves out null or empty strings, so these values read back as "".
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class WebPageParamsJsonConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Entries 0 to 13 give the three reading names and entries 14 to 27 the three writing names.
     * The slice lengths are 3, 5 and 6 on each side.
     */
    private static short[] stringTable = {6556, 6555, 6533, 8450, 8479, 8450, 8474, 8467, 2858, 2875, 2856, 2875, 2871, 2857, 7187, 7188, 7178, 1470, 1443, 1470, 1446, 1455, 2956, 2973, 2958, 2973, 2961, 2959};

    // Decodes stringTable[i, i2) by XOR-ing each entry with the key i3.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * With a null object nothing is assigned. Otherwise all three fields are overwritten, and a
     * missing key becomes "".
     */
    private static void fillFromJson(com.kwad.components.core.webview.model.WebPageParams webPageParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            webPageParams.url = jSONObject.optString(decodeString(0, 3, 6633));
            if (webPageParams.url == JSONObject.NULL) {
                webPageParams.url = "";
            }
            webPageParams.title = jSONObject.optString(decodeString(3, 8, 8566));
            if (webPageParams.title == JSONObject.NULL) {
                webPageParams.title = "";
            }
            // params is stored as a plain string and is not parsed further here.
            webPageParams.params = jSONObject.optString(decodeString(8, 14, 2906));
            if (webPageParams.params == JSONObject.NULL) {
                webPageParams.params = "";
            }
        }
    }

    /**
     * Fills the caller's object, or a new one when null is passed, and returns it with any keys it
     * already had.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.model.WebPageParams webPageParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(webPageParams.url == null || webPageParams.url.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(14, 17, 7270), webPageParams.url);
        }
        if (!(webPageParams.title == null || webPageParams.title.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(17, 22, 1482), webPageParams.title);
        }
        // A null or empty params adds no key. Parsing the result then sets params to "".
        if (!(webPageParams.params == null || webPageParams.params.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(22, 28, 3068), webPageParams.params);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Any model that is not a WebPageParams makes the cast throw ClassCastException.
        fillFromJson((com.kwad.components.core.webview.model.WebPageParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.model.WebPageParams) jsonModel, jSONObject);
    }
}
