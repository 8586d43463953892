/*
 * Converts a WebViewMessage model, with a name string and a data string, to and from a JSONObject.
 * parseJson and toJson cast the generic model and delegate to the private helpers, which decode
 * each key name from the static table on every call. Missing keys read as "", and null or empty
 * fields are left out when writing, so those values read back as "".
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class WebViewMessageJsonConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * The reading names use entries 0 to 13 and the writing names use 14 to 27. Each name is 10 or
     * 4 characters long.
     */
    private static short[] stringTable = {9142, 9131, 9136, 9150, 9136, 9143, 9144, 9141, 9104, 9117, 1347, 1362, 1351, 1371, 4388, 4409, 4386, 4396, 4386, 4389, 4394, 4391, 4354, 4367, 8724, 8709, 8720, 8716};

    // Decodes stringTable[i, i2) by XOR-ing each entry with the key i3.
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[(i2 - i)];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (stringTable[i + i4] ^ i3);
        }
        return new String(cArr);
    }

    /**
     * A null object leaves the model unchanged. Otherwise both fields are overwritten, and a
     * missing key gives "".
     */
    private static void fillFromJson(com.kwad.components.core.webview.model.WebViewMessage webViewMessage, JSONObject jSONObject) {
        if (jSONObject != null) {
            webViewMessage.name = jSONObject.optString(decodeString(0, 10, 9177));
            if (webViewMessage.name == JSONObject.NULL) {
                webViewMessage.name = "";
            }
            // data is read as a string, so a nested object or array under that key comes back as
            // its text form.
            webViewMessage.data = jSONObject.optString(decodeString(10, 14, 1331));
            if (webViewMessage.data == JSONObject.NULL) {
                webViewMessage.data = "";
            }
        }
    }

    /**
     * Adds keys to the caller's object, or to a new one when null is passed, without removing any
     * keys already there.
     */
    private static JSONObject toJson(com.kwad.components.core.webview.model.WebViewMessage webViewMessage, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (!(webViewMessage.name == null || webViewMessage.name.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(14, 24, 4427), webViewMessage.name);
        }
        // A null or empty data writes no key, just as name does.
        if (!(webViewMessage.data == null || webViewMessage.data.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, decodeString(24, 28, 8804), webViewMessage.data);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // Any model that is not a WebViewMessage makes the cast throw ClassCastException.
        fillFromJson((com.kwad.components.core.webview.model.WebViewMessage) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((com.kwad.components.core.webview.model.WebViewMessage) jsonModel, jSONObject);
    }
}
