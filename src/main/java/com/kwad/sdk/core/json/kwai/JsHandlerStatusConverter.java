/*
 * Converts a WebViewActionHandler.WebViewActionResult to and from JSON, carrying only an int id
 * and an int status. Parsing reads both with optInt, so missing keys become 0, and toJson writes
 * each one only when it is non-zero, into the given object or a new one.
 */
package com.kwad.sdk.core.json.kwai;

import org.json.JSONObject;

public final class JsHandlerStatusConverter implements com.kwad.sdk.core.JsonConverter {
    /**
     * Four slices: [0, 2) and [2, 8) are read keys for id and status, and [8, 10) and [10, 16) are
     * the write keys, with matching lengths of two and six characters.
     */
    private static short[] ENCODED_CHARS = {1803, 1798, 7659, 7660, 7673, 7660, 7661, 7659, 347, 342, 7163, 7164, 7145, 7164, 7165,
            7163};

    // XORs the slice [start, end) of ENCODED_CHARS with key
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_CHARS[start + index] ^ key);
        }
        return new String(chars);
    }

    private static void parseActionResult(com.kwad.components.core.webview.jshandler.WebViewActionHandler.WebViewActionResult result, JSONObject object) {
        if (object == null) {
            return;
        }
        // A null object has already returned above; here an absent key gives 0.
        result.id = object.optInt(decode(0, 2, 1890));
        result.status = object.optInt(decode(2, 8, 7576));
    }

    private static JSONObject buildActionResultJson(com.kwad.components.core.webview.jshandler.WebViewActionHandler.WebViewActionResult result, JSONObject object) {
        JSONObject json = object;
        if (object == null) {
            json = new JSONObject();
        }
        int id = result.id;
        // For example, a result with id 5 and status 0 gives an object holding only the id key,
        // and parsing that object sets status back to 0.
        if (id != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(8, 10, 306), id);
        }
        int status = result.status;
        if (status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, decode(10, 16, 7048), status);
        }
        return json;
    }

    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        // The cast raises ClassCastException if the model is not a WebViewActionResult.
        parseActionResult((com.kwad.components.core.webview.jshandler.WebViewActionHandler.WebViewActionResult) model, object);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel model, JSONObject object) {
        return buildActionResultJson((com.kwad.components.core.webview.jshandler.WebViewActionHandler.WebViewActionResult) model, object);
    }
}
